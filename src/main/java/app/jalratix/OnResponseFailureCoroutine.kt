package app.jalratix

import app.jalratix.ProjectFragment as AMProjectFragment
import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun onResponseFailureCoroutine(b: AMProjectFragment, e: Exception) {
    withContext(Dispatchers.Main) {
        // Shows the exception class name plus its message, if any.
        ToastHelper().postShortToast(b.mContext, e.toString())
    }
}
