/*
 * Runs ErrorToast on the main dispatcher, so background coroutines can call it.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ShowErrorCoroutine(fragment: ProjectFragment, e: Exception) {
    withContext(Dispatchers.Main) {
        ErrorToast(fragment, e)
    }
}
