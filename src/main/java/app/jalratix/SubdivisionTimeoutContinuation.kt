/*
 * Suspends the caller while the timeout toast is shown on the main thread.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//进度图细分失败
suspend  fun SubdivisionTimeoutContinuation(fragment: JalraTixFragment2) = withContext(Dispatchers.Main){
    SubdivisionTimeoutToastContinuation(fragment)
}
