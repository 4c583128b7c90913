/*
 * Chooses the ViewModel factory: the W_2.a result's default factory when that result implements
 * HasDefaultViewModelProviderFactory, and otherwise the fragment's own default factory.
 */
package app.jalratix

import androidx.fragment.app.Fragment
import androidx.fragment.app.W_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(private val fragment: Fragment, private val lazyOwner: Lazy<*>): () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return (W_2.a(lazyOwner) as? HasDefaultViewModelProviderFactory)?.getDefaultViewModelProviderFactory() ?: fragment.getDefaultViewModelProviderFactory()
    }
}
