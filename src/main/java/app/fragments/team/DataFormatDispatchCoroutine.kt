/*
 * Shows a fixed toast about malformed data, switching to the main dispatcher so any coroutine may
 * call run.
 */
package app.fragments.team

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataFormatDispatchCoroutine(private val fragment: TeamInfoFragment) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(fragment.appContext, "数据格式错误...")
        }
    }
}
