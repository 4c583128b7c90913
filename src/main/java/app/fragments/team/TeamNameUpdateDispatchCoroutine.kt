/*
 * Writes the received team_name into the fragment's targetPhoneView on the main dispatcher.
 */
package app.fragments.team

import com.quadato.costcontroll.bean.recive.TeamInfoRecive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TeamNameUpdateDispatchCoroutine(
    private val fragment: TeamInfoFragment,
    private val teamInfo: TeamInfoRecive
) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            // Nothing is written if targetPhoneView or the object its get returns is null.
            fragment.targetPhoneView?.get()?.text = teamInfo.team_name
        }
    }
}
