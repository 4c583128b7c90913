/*
 * Supplies a ViewModelStore on each invoke by passing the lazy owner to W_2.a and reading its
 * viewModelStore.
 */
package app.jalratix

import androidx.fragment.app.W_2
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(private val ownerLazy: Lazy<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return W_2.a(ownerLazy).viewModelStore
    }
}
