/*
 * Shows a short unknown-error toast that asks the user to close and restart the program, posted
 * from the main dispatcher.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnFailureUnknownDispatch(private val fragment: JalraTixFragment) {
    suspend fun dispatch() {
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(
                fragment.hostContext(), "发生了未知异常，请尝试关闭并重新启动程序..."
            )
        }
    }
}
