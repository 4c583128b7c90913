/*
 * Returns the viewModelStore of the lazily resolved owner; the owner is resolved on the first
 * invoke.
 */
package app.jalratix

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(val storeOwner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = storeOwner.value.viewModelStore
}
