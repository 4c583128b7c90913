/*
 * Returns the ViewModelStore of the owner that W_2.a returns for the given Lazy. The lookup
 * repeats on every invocation.
 */
package app.jalratix

import androidx.fragment.app.W_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * ViewModelStore 视图模型
 */


class ViewModelStoreProvider(private val function0: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val owner = W_2.a(function0).getViewModelStore();
        val viewModelStore = owner;
        return viewModelStore;
    }
}
