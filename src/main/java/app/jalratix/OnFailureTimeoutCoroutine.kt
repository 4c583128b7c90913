/*
 * Tells the user with a short toast that the request timed out.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CostChartLandFragment.onFailureTimeoutCoroutine() {
    // Switching to Main lets this be called from any dispatcher.
    withContext(Dispatchers.Main) {
        val toastHelper = ToastHelper()
        toastHelper.postShortToast(getAppContext(), "请求超时，可能网络不太好...")
    }
}
