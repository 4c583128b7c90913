package app.fragments.team

import app.common.ToastHelper
import app.fragments.team.TeamInfoFragment

/** Shows the text of an exception raised while handling the exit-team response. */
class ShowExceptionToast(
    private val fragment: TeamInfoFragment,
    private val e: Exception
) {

    /**
     * No switch to Dispatchers.Main; the toast is posted on the caller's thread.
     */
    operator fun invoke() {
        ToastHelper().postShortToast(fragment.appContext, e.toString())
    }
}
