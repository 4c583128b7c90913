/*
 * A callback taking an optional Throwable that clears any Glide bitmap target held in the shared
 * ref and then empties the ref, so a later call finds nothing to clear.
 */
package app.jalratix

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import kotlin.jvm.internal.Ref.ObjectRef

class BitmapCancelHandler(private val future: ObjectRef<Target<Bitmap>>, private val context: Context): (Throwable?) -> Unit {
    override operator fun invoke(it: Throwable?) {
        val target = future.element
        if (target != null) {
            Glide.with(context).clear(target)
        }
        future.element = null
    }
}
