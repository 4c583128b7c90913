/*
 * Switches to the main dispatcher to show the fragment's exception toast, suspending the caller
 * until it returns.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 异常提示
 */
suspend fun onResponseErrorContinuation(
    fragment: CompleteFragment,
    exception: Exception
) {
    withContext(Dispatchers.Main) {
        fragment.CompleteFragmentExceptionToastSuspend(exception)
    }
}
