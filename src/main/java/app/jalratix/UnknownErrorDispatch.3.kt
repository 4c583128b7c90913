/*
 * Switches to Dispatchers.Main to show UnknownErrorToast, then resumes the suspended caller.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FeiYongLandListFragment.UnknownErrorDispatch() {
    withContext(Dispatchers.Main) {
        UnknownErrorToast()
    }
}
