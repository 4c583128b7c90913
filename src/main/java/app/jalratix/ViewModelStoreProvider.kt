/*
 * Passes the lazy owner to W_2.a on every call and returns the viewModelStore of the owner it
 * gives back.
 */
package app.jalratix

import androidx.fragment.app.W_2
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(private val ownerLazy: Lazy<*>) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val owner = W_2.a(ownerLazy)
        return owner.viewModelStore
    }
}
