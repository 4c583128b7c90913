/*
 * Shows a short network-error toast, switching to the main dispatcher so callers on background
 * coroutines can await it.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnFailureNetworkDispatch(private val fragment: JalraTixFragment) {
    suspend fun dispatch() {
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(fragment.hostContext(), "网络异常...")
        }
    }
}
