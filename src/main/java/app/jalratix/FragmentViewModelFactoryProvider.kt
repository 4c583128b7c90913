/*
 * Chooses the ViewModelProvider.Factory for a fragment-scoped ViewModel. It uses the store owner's
 * default factory when the owner offers one, and the fragment's own default factory otherwise.
 */
package app.jalratix

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 获取ViewModel工厂的辅助类
 */
class FragmentViewModelFactoryProvider(
    val fragment: Fragment,
    val storeOwner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        (storeOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory?.let { return it }

        // Reached when the owner does not implement HasDefaultViewModelProviderFactory.
        return fragment.defaultViewModelProviderFactory
    }
}
