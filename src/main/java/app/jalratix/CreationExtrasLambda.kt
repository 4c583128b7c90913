/*
 * Function object that supplies ViewModel CreationExtras, preferring the explicit producer and
 * falling back to the owner's defaults.
 */
package app.jalratix

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(
    val extrasProducer: (() -> CreationExtras)?,
    val ownerProducer: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        extrasProducer?.let { producer ->
            producer.invoke()?.let { return it }
        }
        // The owner is resolved only when no producer is given, and an owner without a default
        // factory yields Empty.
        val owner = ownerProducer.value
        val provider = owner as? HasDefaultViewModelProviderFactory
        return provider?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
