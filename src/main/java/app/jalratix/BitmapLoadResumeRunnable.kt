package app.jalratix

import android.content.Context
import kotlin.jvm.internal.A_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import W1.i_2
import android.graphics.Bitmap
import Y1.c_2

/**
 * Glide加载图片
 */
 class BitmapLoadResumeRunnable(
    private val continuation: CancellableContinuation<Boolean>,
    private val source: String,
    private val project: A_2,
    private val futureTarget: Ref.ObjectRef<i_2<Bitmap>?>,
    private val context: Context,
    private val mainThreadHandler: c_2,
    private val remainingRetries: Int
) :Runnable{
    override fun run() {
        // 重新触发加载
        if (continuation.isActive) { // 避免协程取消后重试
            // remainingRetries is passed on unchanged. Retry counting is handled in startPreload.
            startPreload(
                source,
                project,
                futureTarget,
                context,
                mainThreadHandler,
                continuation,
                remainingRetries
            )
        }
    }
}
