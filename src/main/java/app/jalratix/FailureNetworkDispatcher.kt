/*
 * Posts a short network-error toast through the fragment's mContext after switching to
 * Dispatchers.Main.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FailureNetworkDispatcher(private val searchFragment: SearchFragment) {
    suspend fun dispatch() {
        withContext(Dispatchers.Main) {
            // This text matches NetworkErrorToast's message, so both must change together.
            ToastHelper().postShortToast(searchFragment.mContext, "网络异常...")
        }
    }
}
