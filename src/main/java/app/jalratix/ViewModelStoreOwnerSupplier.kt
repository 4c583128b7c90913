/*
 * A function object that calls the wrapped producer for a ViewModelStoreOwner on every invocation.
 */
package app.jalratix

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerSupplier(val producer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer()
}
