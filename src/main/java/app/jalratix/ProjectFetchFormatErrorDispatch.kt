/*
 * Switches to the main thread before showing the fixed data-format error toast.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProjectFragment.projectFetchFormatErrorDispatch() = withContext(Dispatchers.Main) {
    projectFetchFormatErrorToast()
}
