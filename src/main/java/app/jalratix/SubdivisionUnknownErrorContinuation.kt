/*
 * Suspends the caller while the unknown-error toast is shown on the main thread.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//UnknownError
suspend  fun SubdivisionUnknownErrorContinuation(fragment: JalraTixFragment2) = withContext(
    Dispatchers.Main){
    SubdivisionUnknownErrorToastContinuation(fragment)
}
