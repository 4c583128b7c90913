/*
 * Posts a fixed short toast text through ToastHelper using the fragment's mContext.
 */
package app.jalratix

import app.common.ToastHelper

class OnFailureTimeoutToast(private val fragment: JalraTixFragment2) {

    fun show() {
        ToastHelper().postShortToast(fragment.mContext, "请求超时，可能网络不太好...")
    }

}
