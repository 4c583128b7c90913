/*
 * Shows a short toast with a fixed network-error message in the fragment's host context, after
 * switching to the main dispatcher.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NetworkErrorToastLauncher(private val fragment: FeiYongLandListFragment) {
    suspend fun launch() {
        withContext(Dispatchers.Main) {
            NetworkErrorToast(fragment).show()
        }
    }

    class NetworkErrorToast(private val fragment: FeiYongLandListFragment) {
        fun show() {
            // A fresh ToastHelper is created on every show, so the toast class holds only the
            // fragment.
            ToastHelper().postShortToast(fragment.getHostContext(), "网络异常...")
        }
    }
}
