/*
 * Returns the owner's ViewModelStore. The Lazy owner is forced on the first call, so the owner is
 * looked up only when a store is actually needed.
 */
package app.jalratix

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelStoreSupplier(private val owner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
