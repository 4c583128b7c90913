/*
 * Invokes the producer and casts its result, throwing if it is not a ViewModelStoreOwner.
 */
package app.jalratix

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider(
    private val producer: Function0<*>
) : Function0<ViewModelStoreOwner> by {
    producer() as ViewModelStoreOwner
}
