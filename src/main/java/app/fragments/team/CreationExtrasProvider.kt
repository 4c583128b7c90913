/*
 * Picks creation extras for view model creation: the producer's non-null result comes first, then
 * the owner's default extras, and empty extras come last.
 */
package app.fragments.team

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val owner: Lazy<*>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { return it }
        // Reading the lazy value resolves the owner here, and a value that is not a
        // ViewModelStoreOwner makes this cast throw.
        val viewModelStoreOwner: ViewModelStoreOwner = owner.value as ViewModelStoreOwner
        return if (viewModelStoreOwner is HasDefaultViewModelProviderFactory)
            viewModelStoreOwner.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    }
}
