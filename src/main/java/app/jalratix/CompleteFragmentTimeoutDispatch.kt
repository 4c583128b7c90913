/*
 * Switches to the main dispatcher and, from there, posts the request-timeout toast.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CompleteFragment.CompleteFragmentTimeoutDispatch() {
        withContext(Dispatchers.Main) {
            CompleteFragmentTimeoutToastSuspend()
        }
}
