/*
 * Forwards each call to the wrapped supplier without caching, so every invoke runs the supplier
 * again.
 */
package app.jalratix

import androidx.lifecycle.ViewModelStoreOwner

class OwnerSupplier(private val supplier: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return supplier.invoke()
    }
}
