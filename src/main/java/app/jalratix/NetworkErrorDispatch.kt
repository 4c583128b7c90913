/*
 * Shows a short network-error toast through the home fragment's context.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
    连接异常提示
 */
internal class NetworkErrorDispatch(private val homeFragment: HomeFragment) {
    suspend operator fun invoke() {
        // Runs the toast on the main dispatcher, whichever dispatcher the calling coroutine uses.
        withContext(Dispatchers.Main){
            ToastHelper().postShortToast(homeFragment.mContext,"网络异常...")
        }
    }
}
