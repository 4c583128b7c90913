/*
 * Delegates each invocation to the wrapped producer. Nothing is cached here, so each call runs the
 * producer again.
 */
package app.jalratix

import androidx.lifecycle.ViewModelStoreOwner

/**
 * ViewModelStoreOwner视图模型
 */

class ViewModelStoreOwnerProvider(private val function0: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStoreOwner> {


    override fun invoke(): ViewModelStoreOwner   = this.function0.invoke()

}
