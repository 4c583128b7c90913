package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports a timed-out SIM number check.
 * Switches to Dispatchers.Main, then toasts "请求超时，可能网络不太好...".
 */
class ProSimNumTimeoutDispatch(
    private val fragment: ProjectFragment
) { 
    /**
     * Callable from a background dispatcher; mContext is read on the main thread when this runs.
     */
    suspend fun dispatch() {
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(
                fragment.mContext,
                "请求超时，可能网络不太好..."
            )
        }
    }
}
