/*
 * Tells the user with a short toast that the received data was in the wrong format.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CostChartLandFragment.onFailureFormatCoroutine() {
    // Switching to Main lets this be called from any dispatcher.
    withContext(Dispatchers.Main) {
        val toastHelper = ToastHelper()
        toastHelper.postShortToast(getAppContext(), "数据格式错误...")
    }
}
