package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports a network error during the SIM number check.
 * Switches to Dispatchers.Main, then toasts "网络异常...".
 */
class ProSimNumNetworkErrorDispatch(
    private val fragment: ProjectFragment
) { 
    suspend fun dispatch() {
        // Suspends the caller until the toast is posted; a cancelled coroutine throws instead of
        // toasting.
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(
                fragment.mContext,
                "网络异常..."
            )
        }
    }
}
