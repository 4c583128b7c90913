/*
 * A Runnable that hands one URL to HomeFragment.startPreload, together with the shared IntRef, the
 * bitmap target ref, the context, the ObjectKey, the continuation and the given count.
 */
package app.jalratix

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CancellableContinuation

class ImageLoadRunnableB(private val continuation: CancellableContinuation<Boolean>, private val url: String, private val sourceRef: IntRef, private val futureRef: ObjectRef<Target<Bitmap>>, private val context: Context, private val glide: ObjectKey, private val retryCount: Int): Runnable {
    public override fun run() {
        // The check on isActive means nothing starts after the continuation is cancelled or
        // completed, so a finished wait never gets a second load.
        if (continuation.isActive) {
            HomeFragment.startPreload(url, sourceRef, futureRef, context, glide, continuation, retryCount)
        }
    }
}
