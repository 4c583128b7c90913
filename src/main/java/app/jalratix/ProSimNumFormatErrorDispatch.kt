package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports a malformed SIM number check response.
 * Switches to Dispatchers.Main, then toasts "数据格式错误...".
 */
class ProSimNumFormatErrorDispatch(
    private val fragment: ProjectFragment
) { 
    suspend fun dispatch() {
        withContext(Dispatchers.Main) {
            // A new ToastHelper is built for each call; no instance is kept between reports.
            ToastHelper().postShortToast(
                fragment.mContext,
                "数据格式错误..."
            )
        }
    }
}
