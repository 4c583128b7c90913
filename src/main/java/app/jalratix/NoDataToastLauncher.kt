/*
 * Shows a short toast with a fixed no-data message in the fragment's host context.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NoDataToastLauncher(private val fragment: FeiYongLandListFragment) {
    suspend fun launch() {
        // The suspend call waits for the main-thread block to finish before it returns to the
        // caller.
        withContext(Dispatchers.Main) {
            NoDataToast(fragment).show()
        }
    }

    class NoDataToast(private val fragment: FeiYongLandListFragment) {
        fun show() {
            ToastHelper().postShortToast(fragment.getHostContext(), "无数据或数据格式错误")
        }
    }
}
