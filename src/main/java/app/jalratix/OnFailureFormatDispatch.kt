/*
 * Suspends on the main dispatcher to show OnFailureFormatToast's fixed message, then resumes in
 * the caller's context.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnFailureFormatDispatch(private val fragment: JalraTixFragment2) {

    suspend fun show() {
        withContext(Dispatchers.Main) {
            OnFailureFormatToast(fragment).show()
        }
    }

}
