/*
 * Shows a short toast for an unclassified failure, asking the user to restart the app.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CostChartLandFragment.onFailureUnknownCoroutine() {
    // Switching to Main lets this be called from any dispatcher.
    withContext(Dispatchers.Main) {
        val toastHelper = ToastHelper()
        toastHelper.postShortToast(getAppContext(), "发生了未知异常，请尝试关闭并重新启动程序...")
    }
}
