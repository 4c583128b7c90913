/*
 * Produces CreationExtras for ViewModel creation by calling an explicit producer when one is
 * present. Otherwise it resolves the lazy store owner and uses that owner's default extras, or
 * CreationExtras.Empty if the owner has none.
 */
package app.jalratix

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 获取CreationExtras的辅助类
 */
class ExtrasProvider(
    val producer: (() -> CreationExtras)?,
    val storeOwner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return producer?.invoke() ?: run {
            val owner = storeOwner.value
            when (owner) {
                is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                else -> CreationExtras.Empty
            }
        }
    }
}
