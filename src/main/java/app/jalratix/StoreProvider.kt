/*
 * Returns the ViewModelStore of the lazily resolved owner, which is resolved on the first call.
 */
package app.jalratix

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 获取ViewModelStore的辅助类
 */
class StoreProvider(val storeOwner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = storeOwner.value.viewModelStore
}
