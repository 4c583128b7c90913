/*
 * Suspending wrapper that shows FailureTimeoutToast on Dispatchers.Main, whatever dispatcher the
 * caller is on.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FailureTimeoutCoroutine(fragment: FeiYongLandFragment) {
    withContext(Dispatchers.Main) {
        FailureTimeoutToast(fragment)
    }
}
