/*
 * Suspending wrapper that shows FormatErrorToast on Dispatchers.Main, whatever dispatcher the
 * caller is on.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FormatErrorCoroutine(fragment: FeiYongLandFragment) {
    withContext(Dispatchers.Main) {
        FormatErrorToast(fragment)
    }
}
