/*
 * Suspending wrapper that switches to Dispatchers.Main and then calls ExceptionToast, so a
 * coroutine on any dispatcher can report an exception.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ExceptionToastCoroutine(fragment: FeiYongLandFragment, exception: Exception) {
    withContext(Dispatchers.Main) {
        ExceptionToast(fragment, exception)
    }
}
