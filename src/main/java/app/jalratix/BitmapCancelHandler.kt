package app.jalratix

import android.content.Context
import android.graphics.Bitmap
import kotlin.jvm.internal.Ref.ObjectRef
import loader.ImageLoader
import request.ImageTarget

class BitmapCancelHandler(private val future: ObjectRef<ImageTarget<Bitmap>>, private val context: Context): (Throwable?) -> Unit {
    override operator fun invoke(it: Throwable?) {
        val target = future.element
        // Cancels any pending image request, then drops the reference so it is not cleared twice.
        if (target != null) {
            ImageLoader.with(context).clear(target)
        }
        future.element = null
    }
}
