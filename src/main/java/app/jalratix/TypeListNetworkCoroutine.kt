/*
 * Shows a short toast on the main thread reporting a network error to the user.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TypeListNetworkCoroutine(private val fragment: ProjectFragment) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            // Throws UninitializedPropertyAccessException instead of showing anything when
            // getHostContext returns null.
            ToastHelper().postShortToast(
                ProjectFragment.getHostContext(fragment) ?: throw UninitializedPropertyAccessException(
                    "lateinit property mContext has not been initialized"
                ), "网络异常..."
            )
        }
    }
}
