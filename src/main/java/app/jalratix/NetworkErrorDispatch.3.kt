/*
 * Shows NetworkErrorToast on Dispatchers.Main, suspending the caller until it finishes.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FeiYongLandListFragment.NetworkErrorDispatch() {
    withContext(Dispatchers.Main) {
        NetworkErrorToast()
    }
}
