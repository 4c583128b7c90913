/*
 * Shows a short request-timeout toast that hints at a poor network, switching to the main
 * dispatcher before posting it.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnFailureTimeoutDispatch(private val fragment: JalraTixFragment) {
    suspend fun dispatch() {
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(fragment.hostContext(), "请求超时，可能网络不太好...")
        }
    }
}
