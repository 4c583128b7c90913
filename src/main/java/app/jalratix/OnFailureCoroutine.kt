/*
 * Runs UploadTimeoutToast against the fragment on the main dispatcher, suspending until it
 * finishes.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun onFailureCoroutine(b: ProjectFragment) {
    withContext(Dispatchers.Main) {
        UploadTimeoutToast(b).invoke(this)
    }
}
