/*
 * Supplies CreationExtras for view-model creation. A non-null result from the optional producer
 * wins. Otherwise it uses the default extras of the owner obtained through W_2.a when that owner
 * has a default factory, and CreationExtras.Empty when it does not.
 */
package app.jalratix

import androidx.fragment.app.W_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val extrasProducer: (() -> Any?)?, private val owner: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        var factoryPromise: CreationExtras?
        if (extrasProducer != null) {
            // A null from the producer falls through to the owner's extras below.
            factoryPromise = extrasProducer.invoke() as CreationExtras?
            if (factoryPromise != null) {
                return factoryPromise
            }
        }
        val storeOwner = W_2.a(owner)
        factoryPromise = (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty

        return factoryPromise
    }
}
