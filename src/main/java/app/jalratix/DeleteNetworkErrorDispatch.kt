/*
 * Shows a fixed network-error message as a short toast, posted from the main dispatcher.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DeleteNetworkErrorDispatch {

    suspend fun run(f: ProjectFragment) {
        withContext(Dispatchers.Main) { ToastHelper().postShortToast(f.mContext, "网络异常...") }
    }
}
