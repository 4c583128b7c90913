/*
 * Shows a short toast reporting an unknown runtime error and suggesting the user restart the app.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 程序运行时发生未知异常，提示信息
 */
internal class UnknownErrorDispatch(private val homeFragment: HomeFragment) {
    suspend operator fun invoke() {
        // Switches to the main dispatcher first.
        withContext(Dispatchers.Main){
            ToastHelper().postShortToast(homeFragment.mContext, "发生了未知异常，请尝试关闭并重新启动程序...")
        }
    }
}
