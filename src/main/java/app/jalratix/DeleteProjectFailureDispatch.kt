/*
 * Shows a failed delete's exception text as a toast after switching to the main thread.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProjectFragment.deleteProjectFailureDispatch(exception: Exception) = withContext(Dispatchers.Main) {
    deleteProjectShowErrorToast(exception)
}
