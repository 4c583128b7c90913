package app.jalratix

import app.common.ToastHelper

class FormatErrorToast constructor(private val searchFragment: SearchFragment) {
    /**
     * Runs on the caller's thread; FailureFormatDispatcher moves to Main before calling show.
     */
    fun show() {
        val toastHelper = ToastHelper()
        toastHelper.postShortToast(searchFragment.mContext, "数据格式错误...")
    }
}
