/*
 * Suspending wrapper that shows NoDataToast on Dispatchers.Main, whatever dispatcher the caller is
 * on.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NoDataCoroutine(fragment: FeiYongLandFragment) {
    withContext(Dispatchers.Main) {
        NoDataToast(fragment)
    }
}
