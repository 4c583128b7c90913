/*
 * Glide bitmap request listener that reacts to nothing. Both callbacks return false, so Glide's
 * default handling stays in place.
 */
package app.jalratix

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * 不需要加载结果的空实现
 */
class NoOpBitmapListenerA : RequestListener<Bitmap> {
    /**
     * Returning false lets Glide go on to its usual failure handling for the target.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean = false

    /**
     * Returning false lets Glide hand the bitmap to the target as usual.
     */
    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean = false
}
