/*
 * Supplies the ViewModelStore of the owner obtained through W_2.a, looking it up again on each
 * call.
 */
package app.jalratix

import androidx.fragment.app.W_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return W_2.a(owner).viewModelStore
    }
}
