/*
 * Runs TimeoutToastTask on Dispatchers.Main, so background coroutines can show that toast.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FeiYongLandListFragment.FailureMainDispatch() {
    withContext(Dispatchers.Main) {
        TimeoutToastTask()
    }
}
