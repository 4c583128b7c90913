/*
 * Chooses the ViewModelProvider.Factory. It uses the default factory of the owner that W_2.a
 * returns for the Lazy when that owner provides one, and otherwise the fragment's own default
 * factory.
 */
package app.jalratix

import androidx.fragment.app.Fragment
import androidx.fragment.app.W_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * ViewModelProvider视图模型
 */
class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = W_2.a(ownerLazy);
        val factory: ViewModelProvider.Factory? =
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else null
        if (factory != null) {
            return factory
        }
        // This fallback applies when the owner does not implement
        // HasDefaultViewModelProviderFactory.
        return fragment.defaultViewModelProviderFactory
    }
}
