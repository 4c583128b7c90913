/*
 * Shows the exception's toString text, its class name plus any message, as a short toast posted
 * from the main dispatcher.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnResponseErrorDispatch(private val fragment: JalraTixFragment, private val exception: Exception) {
    suspend fun dispatch() {

        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(
                fragment.hostContext(), exception.toString()
            )
        }
    }
}
