/*
 * Yields the owner's ViewModelStore, resolving the lazy owner on first invocation.
 */
package app.jalratix

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> by { owner.value.viewModelStore }
