package app.fragments.team

import app.common.ToastHelper
import app.fragments.team.TeamInfoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows the request-timeout toast on the main thread when the exit-team request of [TeamInfoFragment] fails. */
class OnFailureTimeoutStep(private val fragment: TeamInfoFragment) {

    suspend operator fun invoke() {
        // Runs the toast on Dispatchers.Main so this step can be awaited from any background
        // coroutine.
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(
                fragment.appContext,
                "请求超时，可能网络不太好"
            )
        }
    }
}
