/*
 * Shows a short toast on the main thread telling the user the received data had the wrong format.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TypeListFormatCoroutine(private val fragment: ProjectFragment) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            // Throws UninitializedPropertyAccessException instead of showing anything when
            // getHostContext returns null.
            ToastHelper().postShortToast(
                ProjectFragment.getHostContext(fragment) ?: throw UninitializedPropertyAccessException(
                    "lateinit property mContext has not been initialized"
                ), "数据格式错误..."
            )
        }
    }
}
