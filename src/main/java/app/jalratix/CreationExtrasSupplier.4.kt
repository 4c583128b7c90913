/*
 * Supplies the CreationExtras for a view model, taking the producer's result first, then the
 * default extras of the object that W_2.a returns for ownerLazy, then CreationExtras.Empty.
 */
package app.jalratix

import androidx.fragment.app.W_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<*>
): Function0<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: W_2.a(ownerLazy).let {
        it as? HasDefaultViewModelProviderFactory
    }?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
