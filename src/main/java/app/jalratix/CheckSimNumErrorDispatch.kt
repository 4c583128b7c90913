/*
 * Shows an exception's toString text as a short toast, switching to the main dispatcher to post
 * it.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CheckSimNumErrorDispatch {

    suspend fun run(f: ProjectFragment, e: Exception) {
        withContext(Dispatchers.Main) { ToastHelper().postShortToast(f.mContext, e.toString()) }
    }
}
