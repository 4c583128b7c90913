package app.jalratix

import app.jalratix.ProjectFragment as AMProjectFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Toasts must be posted from the main thread, hence the dispatcher switch.
 */
suspend fun onFailureCoroutine(b: AMProjectFragment) {
    withContext(Dispatchers.Main) {
        UploadTimeoutToast(b).invoke(this)
    }
}
