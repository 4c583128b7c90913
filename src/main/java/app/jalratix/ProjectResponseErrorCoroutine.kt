/*
 * Shows a short toast on the main thread whose text is the exception's toString(). That is the
 * class name, followed by the message when one is set.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProjectResponseErrorCoroutine(
    private val fragment: ProjectFragment,
    private val exception: Exception
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            // If the fragment has no host context, UninitializedPropertyAccessException is thrown
            // inside the Main block and no toast appears.
            ToastHelper().postShortToast(
                ProjectFragment.getHostContext(fragment) ?: throw UninitializedPropertyAccessException(
                    "lateinit property mContext has not been initialized"
                ), exception.toString()
            )
        }
    }
}
