/*
 * Shows a short toast for missing or malformed data.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 没有数据的协程
 */
suspend fun noDataCoroutine(mProjectFragment: ProjectFragment) {
    // Suspends until the main-thread toast call returns.
    withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(mProjectFragment.mContext, "无数据或数据格式错误")
    }
}
