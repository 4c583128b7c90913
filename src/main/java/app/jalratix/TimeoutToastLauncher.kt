/*
 * Shows a short toast with a fixed timeout message in the fragment's host context.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TimeoutToastLauncher(private val fragment: FeiYongLandListFragment) {
    suspend fun launch() {
        // Runs the toast on the main dispatcher, whichever dispatcher the caller of launch is on.
        withContext(Dispatchers.Main) {
            TimeoutToast(fragment).show()
        }
    }

    class TimeoutToast(private val fragment: FeiYongLandListFragment) {
        fun show() {
            ToastHelper().postShortToast(fragment.getHostContext(), "请求超时，可能网络不太好...")
        }
    }
}
