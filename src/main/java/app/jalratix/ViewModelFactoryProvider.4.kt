/*
 * Picks the factory for view-model creation. It uses the default factory of the owner obtained
 * through W_2.a when that owner has one, and the fragment's own default factory otherwise.
 */
package app.jalratix

import androidx.fragment.app.Fragment
import androidx.fragment.app.W_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val storeOwner = W_2.a(owner)
        val result =
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        // An owner that does not implement HasDefaultViewModelProviderFactory falls back to the
        // fragment's factory.
        return result ?: fragment.defaultViewModelProviderFactory
    }
}
