/*
 * Suspends on the main dispatcher, then shows the exception's toString() text as a short toast
 * through BillResponseErrorToast.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BillResponseErrorDispatch(
    private val fragment: JalraTixFragment2,
    private val e: Exception
) {

    suspend fun show() {
        withContext(Dispatchers.Main) {
            BillResponseErrorToast(fragment, e).show()
        }
    }

}
