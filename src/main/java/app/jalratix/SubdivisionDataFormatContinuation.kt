/*
 * Suspends the caller while the data-format error toast is shown on the main thread.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//DataFormatError
suspend  fun SubdivisionDataFormatContinuation(fragment: JalraTixFragment2) = withContext(
    Dispatchers.Main){
    SubdivisionDataFormatToastContinuation(fragment)
}
