/*
 * Runs EmptyDataToast on the main dispatcher, so background coroutines can call it.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SwitchToMainCoroutine(fragment: ProjectFragment) {
    withContext(Dispatchers.Main) {
        EmptyDataToast(fragment)
    }
}
