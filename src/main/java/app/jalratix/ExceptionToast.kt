/*
 * Shows the given exception's toString text as a short toast, without switching dispatchers, so
 * the caller picks the thread.
 */
package app.jalratix

import app.common.ToastHelper

/*
    根据异常提示信息
 */
internal class ExceptionToast(private val homeFragment: HomeFragment,
                              private val mException: Exception) {
    operator fun invoke() {
        ToastHelper().postShortToast(homeFragment.mContext,
            mException.toString()
        )
    }

}
