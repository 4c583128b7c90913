/*
 * Shows a short toast saying the data format is wrong, switching to the main dispatcher first so
 * any coroutine can await it.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnFailureFormatDispatch(private val fragment: JalraTixFragment) {
    suspend fun dispatch() {
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(fragment.hostContext(), "数据格式错误...")
        }
    }
}
