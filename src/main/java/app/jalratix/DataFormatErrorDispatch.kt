/*
 * Shows a short data-format-error toast through the home fragment's context.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
    数据格式错误，提示信息
 */
internal class DataFormatErrorDispatch(private val homeFragment: HomeFragment) {
    suspend operator fun invoke() {
        // Hops to the main dispatcher, so any coroutine may call this.
        withContext(Dispatchers.Main){
            ToastHelper().postShortToast(homeFragment.mContext,"数据格式错误...")
        }
    }
}
