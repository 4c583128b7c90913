/*
 * Shows a short toast on the main thread saying an unknown error occurred and suggesting the user
 * close and restart the app. The toast uses the fragment's host context.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProjectFailureCoroutine(private val fragment: ProjectFragment) {
    suspend fun run() {
        // Switching to Main lets run be called from any dispatcher, because the toast must be
        // posted from the UI thread.
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(
                ProjectFragment.getHostContext(fragment) ?: throw UninitializedPropertyAccessException(
                    "lateinit property mContext has not been initialized"
                ), "发生了未知异常，请尝试关闭并重新启动程序..."
            )
        }
    }
}
