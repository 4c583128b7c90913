/*
 * Picks the ViewModelProvider.Factory. It uses the lazily resolved store owner's default factory
 * when the owner has one, and the fragment's default factory otherwise.
 */
package app.jalratix

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 获取ViewModel工厂的辅助类
 */
class ViewModelFactoryProvider(
    val fragment: Fragment,
    val storeOwner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value forces the Lazy initializer the first time; later calls reuse the cached
        // owner.
        val owner = storeOwner.value
        return when (owner) {
            is HasDefaultViewModelProviderFactory ->
                owner.defaultViewModelProviderFactory
            else -> fragment.defaultViewModelProviderFactory
        }
    }
}
