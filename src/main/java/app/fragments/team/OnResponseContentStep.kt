package app.fragments.team

import app.common.ToastHelper
import app.fragments.team.TeamInfoFragment
import com.quadato.costcontroll.bean.recive.CreateTeamRecive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows the content of the exit-team response on the main thread. */
class OnResponseContentStep(
    private val fragment: TeamInfoFragment,
    private val recive: CreateTeamRecive
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            // recive is fixed at construction, so the toast always shows the content of that one
            // response.
            ToastHelper().postShortToast(fragment.appContext, recive.content)
        }
    }
}
