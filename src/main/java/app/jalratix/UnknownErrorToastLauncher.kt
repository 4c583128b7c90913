/*
 * Shows a short toast with a fixed unknown-error message in the fragment's host context, on the
 * main dispatcher.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnknownErrorToastLauncher(private val fragment: FeiYongLandListFragment) {
    suspend fun launch() {
        withContext(Dispatchers.Main) {
            UnknownErrorToast(fragment).show()
        }
    }

    class UnknownErrorToast(private val fragment: FeiYongLandListFragment) {
        fun show() {
            // The host context is read from the fragment when show runs, not when the launcher is
            // built.
            ToastHelper().postShortToast(fragment.getHostContext(), "发生了未知异常，请尝试关闭并重新启动程序...")
        }
    }
}
