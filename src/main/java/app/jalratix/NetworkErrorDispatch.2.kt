/*
 * Shows a fixed network-error toast for a MeFragment; the suspending invoke switches to
 * Dispatchers.Main before building and running the nested toast class.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NetworkErrorDispatch(private val fragment: MeFragment) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            NetworkErrorToast(
                fragment
            ).invoke()
        }
    }

    class NetworkErrorToast(private val fragment: MeFragment) {

        operator fun invoke() {
            ToastHelper().postShortToast(fragment.context, "网络异常...")
        }

    }

}
