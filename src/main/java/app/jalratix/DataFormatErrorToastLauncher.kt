/*
 * Shows a short toast with a fixed data-format error message in the fragment's host context.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataFormatErrorToastLauncher(private val fragment: FeiYongLandListFragment) {
    suspend fun launch() {
        // Switches to the main dispatcher so callers may launch from any coroutine context; launch
        // returns only after show finishes.
        withContext(Dispatchers.Main) {
            DataFormatErrorToast(fragment).show()
        }
    }

    class DataFormatErrorToast(private val fragment: FeiYongLandListFragment) {
        fun show() {
            ToastHelper().postShortToast(fragment.getHostContext(), "数据格式错误...")
        }
    }
}
