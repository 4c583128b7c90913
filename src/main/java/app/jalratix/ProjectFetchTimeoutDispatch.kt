/*
 * Switches to the main thread before showing the fixed request-timeout toast.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProjectFragment.projectFetchTimeoutDispatch() = withContext(Dispatchers.Main) {
    projectFetchTimeoutToast()
}
