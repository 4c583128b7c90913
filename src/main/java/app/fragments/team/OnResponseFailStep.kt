package app.fragments.team

import app.common.ToastHelper
import app.fragments.team.TeamInfoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows the exit-failed toast on the main thread after the exit-team response. */
class OnResponseFailStep(private val fragment: TeamInfoFragment) {

    /**
     * The message is fixed; this step takes no response data, unlike OnResponseContentStep.
     */
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(
                fragment.appContext,
                "退出失败，请再试一次"
            )
        }
    }
}
