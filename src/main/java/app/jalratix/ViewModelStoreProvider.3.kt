/*
 * A function object that returns getViewModelStore() of the W_2.a result for the lazy owner it
 * holds.
 */
package app.jalratix

import androidx.fragment.app.W_2
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val lazyOwner: Lazy<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return W_2.a(lazyOwner).getViewModelStore()
    }
}
