/*
 * Shows a fixed network-failure toast, switching to the main dispatcher so any coroutine may call
 * run.
 */
package app.fragments.team

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NetworkErrorDispatchCoroutine(private val fragment: TeamInfoFragment) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(fragment.appContext, "网络异常，请检查网络...")
        }
    }
}
