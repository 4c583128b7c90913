/*
 * Switches to the main dispatcher and, from there, posts the unknown-error toast.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CompleteFragment.CompleteFragmentUnknownDispatch() {
        withContext(Dispatchers.Main) {
            CompleteFragmentUnknownToastSuspend()
        }
}
