/*
 * Shows a short toast for malformed data.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 数据格式错误的协程
 */
suspend fun dataFormatErrorCoroutine(mProjectFragment: ProjectFragment) {
    // Hops to the main dispatcher so background callers can use it.
    withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(mProjectFragment.mContext, "数据格式错误...")
    }
}
