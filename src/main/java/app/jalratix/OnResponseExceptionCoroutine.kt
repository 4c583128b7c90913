/*
 * Shows the caught exception to the user as a short toast.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CostChartLandFragment.onResponseExceptionCoroutine(e: Exception) {
    // Switching to Main lets this be called from any dispatcher.
    withContext(Dispatchers.Main) {
        val toastHelper = ToastHelper()
        // toString gives the exception's class name, plus its message when it has one.
        toastHelper.postShortToast(getAppContext(), e.toString())
    }
}
