/*
 * Cancellation callback that clears whatever Glide target is held in the shared ref and then
 * empties the ref. The Throwable argument is ignored.
 */
package app.jalratix

import android.content.Context
import android.graphics.Bitmap
import kotlin.jvm.internal.Ref
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

/**
 * 取消请求处理器
 */
class CancelBitmapRequestHandler(
    private val futureTarget: Ref.ObjectRef<Target<Bitmap>?>,
    private val context: Context
) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        futureTarget.element?.let {
            Glide.with(context).clear(it)
        }
        // Because the ref is nulled after clearing, a second invocation finds nothing to clear.
        futureTarget.element = null
    }
}
