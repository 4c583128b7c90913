/*
 * On each call, supplies the viewModelStore of the object that W_2.a returns for ownerLazy.
 */
package app.jalratix

import androidx.fragment.app.W_2
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(private val ownerLazy: Lazy<*>): Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = W_2.a(ownerLazy).viewModelStore
}
