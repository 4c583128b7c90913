/*
 * Supplies a ViewModelProvider.Factory, using the default factory of the object that W_2.a returns
 * for ownerLazy if it has one, and otherwise the fragment's default factory.
 */
package app.jalratix

import androidx.fragment.app.Fragment
import androidx.fragment.app.W_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactorySupplier(private val fragment: Fragment, private val ownerLazy: Lazy<*>): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = W_2.a(ownerLazy).let {
      it as? HasDefaultViewModelProviderFactory
    }?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
