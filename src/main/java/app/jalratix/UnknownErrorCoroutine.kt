/*
 * Shows a short unknown-error toast asking the user to restart.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 未知异常的协程
 */
suspend fun unknownErrorCoroutine(mProjectFragment: ProjectFragment) {
    // Runs on the main dispatcher.
    withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(mProjectFragment.mContext, "发生了未知异常，请尝试关闭并重新启动程序...")
    }
}
