/*
 * Suspends while switching to Dispatchers.Main, then shows DataFormatErrorToast on the main
 * thread.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FeiYongLandListFragment.DataFormatErrorDispatch() {
    withContext(Dispatchers.Main) {
        DataFormatErrorToast()
    }
}
