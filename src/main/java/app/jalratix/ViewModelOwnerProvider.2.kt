/*
 * Adapts producer to a function type; each invoke calls producer again and caches nothing.
 */
package app.jalratix

import androidx.lifecycle.ViewModelStoreOwner

/**
 * 包装producer，返回其提供的ViewModelStoreOwner.
 */
class ViewModelOwnerProvider(
    private val producer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return producer.invoke()
    }
}
