package app.fragments.team

import app.common.ToastHelper
import app.fragments.team.TeamInfoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows the data-format-error toast on the main thread when the exit-team request of [TeamInfoFragment] fails. */
class OnFailureFormatStep(private val fragment: TeamInfoFragment) {

    suspend operator fun invoke() {
        // Posting happens on Main; the calling coroutine resumes on its own dispatcher afterwards.
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(fragment.appContext, "数据格式错误...")
        }
    }
}
