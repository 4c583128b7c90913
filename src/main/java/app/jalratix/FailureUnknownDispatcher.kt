/*
 * Shows UnknownErrorToast from any coroutine by switching to Dispatchers.Main; dispatch suspends
 * until the toast call returns.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FailureUnknownDispatcher(private val searchFragment: SearchFragment) {
    suspend fun dispatch() {
        withContext(Dispatchers.Main) {
            UnknownErrorToast(searchFragment).show()
        }
    }
}
