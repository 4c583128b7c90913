/*
 * Switches to Dispatchers.Main and shows ImageUploadSuccessToast there before resuming the caller.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FeiYongLandListFragment.ImageUploadSuccessDispatch() {
    withContext(Dispatchers.Main) {
        ImageUploadSuccessToast()
    }
}
