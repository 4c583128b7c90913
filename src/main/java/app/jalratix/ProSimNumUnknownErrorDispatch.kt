package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports an unexpected error during the SIM number check.
 * Switches to Dispatchers.Main, then toasts "发生了未知异常，请尝试关闭并重新启动程序...".
 */
class ProSimNumUnknownErrorDispatch(
    private val fragment: ProjectFragment
) { 
    suspend fun dispatch() {
        // Toasts need the main thread, so background callers switch here before touching the UI.
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(
                fragment.mContext,
                "发生了未知异常，请尝试关闭并重新启动程序..."
            )
        }
    }
}
