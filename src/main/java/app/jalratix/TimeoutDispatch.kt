/*
 * Shows a short toast saying the request timed out, likely because of a poor network.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
    超时异常提示信息
 */
internal class TimeoutDispatch(private val homeFragment: HomeFragment) {
    suspend operator fun invoke() {
        // Switches to the main dispatcher before showing it.
        withContext(Dispatchers.Main){
            ToastHelper().postShortToast(homeFragment.mContext,"请求超时，可能网络不太好...")
        }
    }

}
