/*
 * Shows a short request-timeout toast in the fragment's context.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 超时失败的协程
 */
suspend fun timeoutFailureCoroutine(mProjectFragment: ProjectFragment) {
    // Main dispatcher so background callers need no switch.
    withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(mProjectFragment.mContext, "请求超时，可能网络不太好...")
    }
}
