/*
 * Posts a short fixed timeout message via mContext; it does not change threads, so
 * FailureTimeoutDispatcher calls it inside Dispatchers.Main.
 */
package app.jalratix

import app.common.ToastHelper

class TimeoutToast(private val searchFragment: SearchFragment) {
    fun show() {
        val toastHelper = ToastHelper()
        toastHelper.postShortToast(
                searchFragment.mContext,
                "请求超时，可能网络不太好..."
        )
    }
}
