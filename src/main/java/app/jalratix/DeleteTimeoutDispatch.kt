/*
 * Shows a fixed request-timeout message as a short toast, posted from the main dispatcher.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DeleteTimeoutDispatch {

    suspend fun run(f: ProjectFragment) {
        withContext(Dispatchers.Main) { ToastHelper().postShortToast(f.mContext, "请求超时，可能网络不太好...") }
    }
}
