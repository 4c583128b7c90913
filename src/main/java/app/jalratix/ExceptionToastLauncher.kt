/*
 * Shows a short toast whose text is the caught exception's toString, in the fragment's host
 * context, on the main dispatcher.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExceptionToastLauncher(private val fragment: FeiYongLandListFragment, private val exception: Exception) {
    suspend fun launch() {
        withContext(Dispatchers.Main) {
            ExceptionToast(fragment, exception).show()
        }
    }

    class ExceptionToast(private val fragment: FeiYongLandListFragment, private val exception: Exception) {
        fun show() {
            // Throwable.toString gives the class name, followed by ": " and the message only when
            // the message is not null.
            ToastHelper().postShortToast(fragment.getHostContext(), exception.toString())
        }
    }
}
