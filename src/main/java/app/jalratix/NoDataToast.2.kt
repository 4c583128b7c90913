package app.jalratix

import app.common.ToastHelper

class NoDataToast(private val searchFragment: SearchFragment) {
    /**
     * Runs on the caller's thread; ResponseNoDataDispatcher moves to Main before calling show.
     */
    fun show() {
        val toastHelper = ToastHelper()
        toastHelper.postShortToast(searchFragment.mContext, "无数据或数据格式错误")
    }
}
