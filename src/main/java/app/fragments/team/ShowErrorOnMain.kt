/*
 * Shows the exception's toString() as a short toast, switching to the main dispatcher first and
 * suspending until the call returns.
 */
package app.fragments.team

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowErrorOnMain(
    private val teamInfo: TeamInfoFragment,
    private val e: Exception
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(teamInfo.appContext, e.toString())
        }
    }
}
