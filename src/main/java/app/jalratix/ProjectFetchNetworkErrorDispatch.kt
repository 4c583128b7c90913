/*
 * Switches to the main thread before showing the fixed network-error toast.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProjectFragment.projectFetchNetworkErrorDispatch() = withContext(Dispatchers.Main) {
    projectFetchNetworkErrorToast()
}
