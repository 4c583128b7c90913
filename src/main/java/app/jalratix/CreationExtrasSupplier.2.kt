/*
 * Supplies CreationExtras for view-model creation: the given producer's result if there is a
 * producer, else the owner's default extras when it offers them, else CreationExtras.Empty.
 */
package app.jalratix

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.internal.Lambda

class CreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) :
    Lambda<CreationExtras>(0),
    () -> CreationExtras {
    /**
     * The owner lazy is read only when no producer was given.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
