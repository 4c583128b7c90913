/*
 * Shows a short network-error toast in the fragment's context.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 网络异常的协程
 */
suspend fun networkErrorCoroutine(mProjectFragment: ProjectFragment) {
    // Main dispatcher, whatever the caller runs on.
    withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(mProjectFragment.mContext, "网络异常...")
    }
}
