/*
 * Switches to the main dispatcher and posts a fixed short toast on the fragment's context.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun onFailureNetworkErrorCoroutine(b: ProjectFragment) {
    withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(b.mContext, "网络异常...")
    }
}
