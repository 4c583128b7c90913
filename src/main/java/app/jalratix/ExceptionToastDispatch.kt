/*
 * Suspends the caller and runs ExceptionToast(e) on Dispatchers.Main, resuming once it returns.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FeiYongLandListFragment.ExceptionToastDispatch(e: Exception) {
    withContext(Dispatchers.Main) {
        ExceptionToast(e)
    }
}
