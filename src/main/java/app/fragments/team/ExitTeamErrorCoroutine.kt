/*
 * Passes the exception to ShowExceptionToast on the main dispatcher.
 */
package app.fragments.team

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExitTeamErrorCoroutine(private val fragment: TeamInfoFragment, private val exception: Exception) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            // Constructs ShowExceptionToast and calls it at once through its invoke operator.
            app.fragments.team.ShowExceptionToast(fragment, exception)()
        }
    }
}
