package app.jalratix

import android.content.Context
import android.graphics.Bitmap
import kotlin.jvm.internal.Ref
import W1.i_2
import y1.c_2

/**
 * 取消请求处理器
 */
class CancelBitmapRequestHandler(
    private val futureTarget: Ref.ObjectRef<i_2<Bitmap>?>,
    private val context: Context
) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        // The target is released only if one exists.
        futureTarget.element?.let {
            c_2.t(context).n(it)
        }
        // The ref is cleared so later code never releases or reuses the same target.
        futureTarget.element = null
    }
}
