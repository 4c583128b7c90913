/*
 * Shows a fixed unknown-error toast advising a restart, switching to the main dispatcher so any
 * coroutine may call run.
 */
package app.fragments.team

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnknownErrorDispatchCoroutine(private val fragment: TeamInfoFragment) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(fragment.appContext, "发生了未知异常，请尝试关闭并重新启动程序...")
        }
    }
}
