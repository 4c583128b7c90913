/*
 * Suspends the caller while the network-error toast is shown on the main thread.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//网络异常
suspend  fun SubdivisionNetworkErrorContinuation(fragment: JalraTixFragment2) = withContext(Dispatchers.Main){
    SubdivisionNetworkErrorToastContinuation(fragment)
}
