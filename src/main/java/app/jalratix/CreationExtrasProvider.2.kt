/*
 * Supplies CreationExtras for a ViewModel by trying, in order, the explicit producer, then the
 * default extras of the W_2.a result for the lazy owner if it implements
 * HasDefaultViewModelProviderFactory, and finally CreationExtras.Empty.
 */
package app.jalratix

import androidx.fragment.app.W_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val lazyOwner: Lazy<*>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val result = extrasProducer?.invoke()
            ?: (W_2.a(lazyOwner) as? HasDefaultViewModelProviderFactory)?.getDefaultViewModelCreationExtras()
            ?: CreationExtras.Empty
        return result
    }
}
