package app.jalratix

import android.content.Context
import android.graphics.Bitmap
import carousel.CarouselData
import kotlin.jvm.internal.A_2
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CancellableContinuation
import request.ImageTarget

/**
 * Posted to start the next preload attempt for url; retryCount is passed through unchanged.
 */
class ImageLoadRunnableA(private val continuation: CancellableContinuation<Boolean>, private val url: String, private val sourceRef: A_2, private val futureRef: ObjectRef<ImageTarget<Bitmap>>, private val context: Context, private val glide: CarouselData, private val retryCount: Int): Runnable {
    public override fun run() {
        // If the waiting coroutine was cancelled or already resumed, no new preload is started.
        if (continuation.isActive) {
            HomeFragment.startPreload(url, sourceRef, futureRef, context, glide, continuation, retryCount)
        }
    }
}
