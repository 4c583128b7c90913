/*
 * Shows a short toast on the main thread saying the request timed out, possibly because of a poor
 * network.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TypeListFailureCoroutine(private val fragment: ProjectFragment) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            // Throws UninitializedPropertyAccessException instead of showing anything when
            // getHostContext returns null.
            ToastHelper().postShortToast(
                ProjectFragment.getHostContext(fragment) ?: throw UninitializedPropertyAccessException(
                    "lateinit property mContext has not been initialized"
                ), "请求超时，可能网络不太好..."
            )
        }
    }
}
