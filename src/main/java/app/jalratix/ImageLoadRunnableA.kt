/*
 * A Runnable that calls HomeFragment.startPreload for one URL, passing on the shared source
 * counter, the target ref, the context, the ObjectKey, the continuation and the count it was
 * given.
 */
package app.jalratix

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CancellableContinuation

class ImageLoadRunnableA(private val continuation: CancellableContinuation<Boolean>, private val url: String, private val sourceRef: IntRef, private val futureRef: ObjectRef<Target<Bitmap>>, private val context: Context, private val glide: ObjectKey, private val retryCount: Int): Runnable {
    public override fun run() {
        // This skips the call once the waiting coroutine is cancelled or already resumed, so no
        // new load starts for a wait that has finished.
        if (continuation.isActive) {
            HomeFragment.startPreload(url, sourceRef, futureRef, context, glide, continuation, retryCount)
        }
    }
}
