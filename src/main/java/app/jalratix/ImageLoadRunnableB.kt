package app.jalratix

import android.content.Context
import android.graphics.Bitmap
import carousel.CarouselData
import kotlin.jvm.internal.A_2
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CancellableContinuation
import request.ImageTarget

/**
 * Same as ImageLoadRunnableA: starts a preload attempt for url with the given retryCount.
 */
class ImageLoadRunnableB(private val continuation: CancellableContinuation<Boolean>, private val url: String, private val sourceRef: A_2, private val futureRef: ObjectRef<ImageTarget<Bitmap>>, private val context: Context, private val glide: CarouselData, private val retryCount: Int): Runnable {
    public override fun run() {
        // A cancelled or already resumed continuation skips the attempt entirely.
        if (continuation.isActive) {
            HomeFragment.startPreload(url, sourceRef, futureRef, context, glide, continuation, retryCount)
        }
    }
}
