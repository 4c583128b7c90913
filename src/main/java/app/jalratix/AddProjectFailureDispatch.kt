package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports a failed add-project request.
 * Switches to Dispatchers.Main, then toasts exception.toString().
 */
class AddProjectFailureDispatch(
    private val fragment: ProjectFragment,
    private val exception: Exception
) { 
    /**
     * toString() gives the exception's class name, plus ": message" when the message is non-null.
     */
    suspend fun dispatch() {
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(
                fragment.mContext,
                exception.toString()
            )
        }
    }
}
