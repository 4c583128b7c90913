/*
 * Suspends the caller while the exception's text is toasted on the main thread.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//进度图细分失败
suspend  fun SubdivisionResponseContinuation(fragment: JalraTixFragment2, e: Exception) = withContext(Dispatchers.Main){
    SubdivisionResponseExceptionContinuation(fragment,e)
}
