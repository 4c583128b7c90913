/*
 * Supplies CreationExtras for ViewModel creation. It uses the optional producer's result when that
 * is non-null. Otherwise it takes the default extras of the owner that W_2.a returns for the Lazy,
 * or CreationExtras.Empty when that owner has no default factory.
 */
package app.jalratix

import androidx.fragment.app.W_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

/**
 * CreationExtras 视图模型
 */

class CreationExtrasProvider(
    private val function0: Function0<CreationExtras?>?,
    private val function02: Lazy<ViewModelStoreOwner>
) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extras: CreationExtras
        val produced = function0?.invoke()
        if (produced != null) {
            extras = produced
        } else {
            val owner = W_2.a(function02);
            extras =
                if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        }
        return extras;
    }
}
