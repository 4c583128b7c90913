package app.jalratix

import app.jalratix.ProjectFragment as AMProjectFragment
import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Switches to the main thread, since toasts cannot be shown elsewhere.
 */
suspend fun onFailureNetworkErrorCoroutine(b: AMProjectFragment) {
    withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(b.mContext, "网络异常...")
    }
}
