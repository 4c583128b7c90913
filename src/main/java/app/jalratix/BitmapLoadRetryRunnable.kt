/*
 * Runnable that runs one more bitmap load through CompleteFragment.startPreload, forwarding the
 * same source, shared refs, context, ObjectKey, continuation and retry count. Its code matches
 * BitmapLoadResumeRunnable.
 */
package app.jalratix

import android.content.Context
import android.graphics.Bitmap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey

/**
 * Glide加载图片
 */
class BitmapLoadRetryRunnable(
    private val continuation: CancellableContinuation<Boolean>,
    private val source: String,
    private val project: Ref.IntRef,
    private val futureTarget: Ref.ObjectRef<Target<Bitmap>?>,
    private val context: Context,
    private val mainThreadHandler: ObjectKey,
    private val remainingRetries: Int
) :Runnable{
    override fun run() {
        // 重新触发加载
        if (continuation.isActive) { // 避免协程取消后重试
            // The shared refs and the continuation go through unchanged, so the retried load
            // reports into the same state the waiting caller holds.
            CompleteFragment.startPreload(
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
