package app.jalratix

import com.quadato.costcontroll.fragments.MeFragment

/**
 * Loading after view creation consists only of the checkTeam call.
 */
suspend fun MeFragment.viewCreatedLoad() {
    checkTeam()
}
