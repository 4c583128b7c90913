/*
 * Shows the exception's toString text as a short toast, posted from the main dispatcher.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun onResponseFailureCoroutine(b: ProjectFragment, e: Exception) {
    withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(b.mContext, e.toString())
    }
}
