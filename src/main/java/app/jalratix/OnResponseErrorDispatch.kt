/*
 * Suspends on the main dispatcher, then shows the exception's toString() text as a short toast
 * through OnResponseErrorToast.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnResponseErrorDispatch(
    private val fragment: JalraTixFragment2,
    private val e: Exception
) {

    suspend fun show() {
        withContext(Dispatchers.Main) {
            OnResponseErrorToast(fragment, e).show()
        }
    }

}
