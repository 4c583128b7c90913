/*
 * Shows a short toast on the main thread reporting an unknown error, with the same restart advice
 * that ProjectFailureCoroutine shows.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TypeListUnknownCoroutine(private val fragment: ProjectFragment) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            // Throws UninitializedPropertyAccessException instead of showing anything when
            // getHostContext returns null.
            ToastHelper().postShortToast(
                ProjectFragment.getHostContext(fragment) ?: throw UninitializedPropertyAccessException(
                    "lateinit property mContext has not been initialized"
                ), "发生了未知异常，请尝试关闭并重新启动程序..."
            )
        }
    }
}
