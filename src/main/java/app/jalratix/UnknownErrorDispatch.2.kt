/*
 * Shows a fixed unknown-error toast suggesting the user restart the app; invoke switches to
 * Dispatchers.Main, runs the nested toast, then resumes the caller.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnknownErrorDispatch(private val fragment: MeFragment) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            UnknownErrorToast(
                fragment
            ).invoke()
        }
    }

    class UnknownErrorToast(private val fragment: MeFragment) {

        operator fun invoke() {
            ToastHelper().postShortToast(fragment.context, "发生了未知异常，请尝试关闭并重新启动程序...")
        }

    }

}
