/*
 * Runs FormatErrorToast.show for the fragment on Dispatchers.Main, so any coroutine can call
 * dispatch, which returns once show finishes.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FailureFormatDispatcher(private val searchFragment: SearchFragment) {
    suspend fun dispatch() {
        withContext(Dispatchers.Main) { FormatErrorToast(searchFragment).show() }
    }
}
