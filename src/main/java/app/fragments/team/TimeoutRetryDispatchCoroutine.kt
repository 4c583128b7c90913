/*
 * On the main dispatcher, shows the loading layout, sets a timeout prompt in the status text, and
 * makes the layout a retry button that reloads team info with the same two arguments.
 */
package app.fragments.team

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TimeoutRetryDispatchCoroutine(
    private val fragment: TeamInfoFragment,
    private val firstArg: String,
    private val secondArg: String
) {

    suspend fun run() {
        // The listener built below captures these locals and reuses them on every retry tap.
        val targetFirstArg = firstArg
        val targetSecondArg = secondArg
        withContext(Dispatchers.Main) {
            val loadingInfoLayoutWeak = fragment.loadingLayout
            if (loadingInfoLayoutWeak != null && loadingInfoLayoutWeak.get()?.visibility != View.VISIBLE) {
                loadingInfoLayoutWeak.get()?.visibility = View.VISIBLE
            }
            fragment.statusText?.get()?.text = "网络超时了，请点我重试~"
            // Tapping the layout retries loading the team info
            fragment.loadingLayout?.get()?.setOnClickListener {
                // A later timeout replaces this listener rather than adding a second one, so
                // retries never stack.
                fragment.loadTeamInfo(targetFirstArg, targetSecondArg)
            }
        }
    }
}
