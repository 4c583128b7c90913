/*
 * Shows a fixed unknown-error message that suggests restarting the app, as a short toast from the
 * main dispatcher.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DeleteUnknownErrorDispatch {

    suspend fun run(f: ProjectFragment) {
        withContext(Dispatchers.Main) { ToastHelper().postShortToast(f.mContext, "发生了未知异常，请尝试关闭并重新启动程序...") }
    }
}
