package app.fragments.team

import app.common.ToastHelper
import app.fragments.team.TeamInfoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows the unknown-error toast on the main thread when the exit-team request of [TeamInfoFragment] fails. */
class OnFailureUnknownStep(private val fragment: TeamInfoFragment) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            // fragment.appContext is read when the step runs, not when the step is constructed.
            ToastHelper().postShortToast(
                fragment.appContext,
                "发生了未知异常，请尝试关闭并重新启动程序..."
            )
        }
    }
}
