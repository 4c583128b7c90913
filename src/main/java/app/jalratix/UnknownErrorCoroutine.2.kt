/*
 * Suspending wrapper that shows UnknownErrorToast on Dispatchers.Main, whatever dispatcher the
 * caller is on.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UnknownErrorCoroutine(fragment: FeiYongLandFragment) {
    withContext(Dispatchers.Main) {
        UnknownErrorToast(fragment)
    }
}
