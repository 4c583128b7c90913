/*
 * Posts a short fixed network-error toast via the fragment's mContext; unlike the dispatchers, it
 * runs on the caller's thread.
 */
package app.jalratix

import app.common.ToastHelper

class NetworkErrorToast(private val searchFragment: SearchFragment) {
    fun show() {
        val toastHelper = ToastHelper()
        toastHelper.postShortToast(searchFragment.mContext, "网络异常...")
    }
}
