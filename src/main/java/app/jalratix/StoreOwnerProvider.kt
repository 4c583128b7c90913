/*
 * Calls the wrapped producer again on each invocation to get a ViewModelStoreOwner.
 */
package app.jalratix

import androidx.lifecycle.ViewModelStoreOwner

/**
 * 获取ViewModelStoreOwner的辅助类
 */
class StoreOwnerProvider(val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
