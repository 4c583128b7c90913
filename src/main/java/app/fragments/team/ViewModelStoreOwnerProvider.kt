/*
 * Calls the producer on every invoke and casts its result to ViewModelStoreOwner, so any other
 * value, null included, throws.
 */
package app.fragments.team

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val producer: () -> Any?
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return producer() as ViewModelStoreOwner
    }
}
