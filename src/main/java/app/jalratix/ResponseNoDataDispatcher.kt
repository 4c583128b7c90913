/*
 * Shows NoDataToast on Dispatchers.Main, so a coroutine on another dispatcher can report an empty
 * response.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResponseNoDataDispatcher(private val searchFragment: SearchFragment) {
    suspend fun dispatch() {
        withContext(Dispatchers.Main) { NoDataToast(searchFragment).show() }
    }
}
