/*
 * Saves status as the fragment's memberRole, and for status 4 first hides the invite button if one
 * is still referenced.
 */
package app.fragments.team

import android.view.View

class ReloadTeamUi(
    private val status: Int,
    private val teamInfo: TeamInfoFragment
) {
    operator fun invoke() {
        if (status == 4) {
            teamInfo.inviteButton?.get()?.visibility = View.GONE
        }
        teamInfo.memberRole = status
    }
}
