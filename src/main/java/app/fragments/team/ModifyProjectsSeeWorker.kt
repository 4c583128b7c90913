/*
 * Switches to the main dispatcher and runs the fragment's SubmitFailureToastCoroutine there,
 * suspending until it finishes.
 */
package app.fragments.team

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ModifyProjectsSeeWorker(private val teamInfo: TeamInfoFragment) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            teamInfo.SubmitFailureToastCoroutine()
        }
    }
}
