/*
 * Switches to the main dispatcher, then posts a fixed short toast using the fragment's context.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun onFailureUnknownErrorCoroutine(b: ProjectFragment) {
    withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(b.mContext, "发生了未知异常，请尝试关闭并重新启动程序...")
    }
}
