/*
 * Suspends on the main dispatcher to show OnFailureNetworkToast's fixed message, then resumes in
 * the caller's context.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnFailureNetworkDispatch(private val fragment: JalraTixFragment2) {

    suspend fun show() {
        withContext(Dispatchers.Main) {
            OnFailureNetworkToast(fragment).show()
        }
    }

}
