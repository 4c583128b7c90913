package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports an empty or malformed SIM number check response.
 * Switches to Dispatchers.Main, then toasts "无数据或数据格式错误".
 */
class ProSimNumNoDataDispatch(
    private val fragment: ProjectFragment
) { 
    /**
     * The fragment is held rather than its context, so mContext is read only when this runs.
     */
    suspend fun dispatch() {
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(
                fragment.mContext,
                "无数据或数据格式错误"
            )
        }
    }
}
