/*
 * Shows a fixed data-format error message as a short toast, posted from the main dispatcher.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DeleteFormatErrorDispatch {

    suspend fun run(f: ProjectFragment) {
        withContext(Dispatchers.Main) { ToastHelper().postShortToast(f.mContext, "数据格式错误...") }
    }
}
