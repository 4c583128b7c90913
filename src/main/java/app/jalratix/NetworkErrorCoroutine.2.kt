/*
 * Suspending wrapper that shows NetworkErrorToast on Dispatchers.Main, whatever dispatcher the
 * caller is on.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NetworkErrorCoroutine(fragment: FeiYongLandFragment) {
    withContext(Dispatchers.Main) {
        NetworkErrorToast(fragment)
    }
}
