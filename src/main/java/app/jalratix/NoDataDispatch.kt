/*
 * Shows, on the main dispatcher, a short toast saying no data arrived or its format was wrong.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
    无数据，提示信息
 */
internal class NoDataDispatch(val homeFragment: HomeFragment) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main){
            ToastHelper().postShortToast(homeFragment.mContext,"无数据或数据格式错误")
        }
    }
}
