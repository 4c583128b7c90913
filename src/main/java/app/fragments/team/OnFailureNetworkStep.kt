package app.fragments.team

import app.common.ToastHelper
import app.fragments.team.TeamInfoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows the network-error toast on the main thread when the exit-team request of [TeamInfoFragment] fails. */
class OnFailureNetworkStep(private val fragment: TeamInfoFragment) {

    suspend operator fun invoke() {
        // withContext suspends the caller until the toast is posted, then returns to the caller's
        // dispatcher.
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(fragment.appContext, "网络异常，请检查网络...")
        }
    }
}
