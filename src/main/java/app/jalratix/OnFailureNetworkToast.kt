package app.jalratix

import app.common.ToastHelper

class OnFailureNetworkToast(private val fragment: JalraTixFragment2) {

    /**
     * Generic network-failure text; it does not switch threads, so call it on the
     * main thread.
     */
    fun show() {
        ToastHelper().postShortToast(fragment.mContext, "网络异常...")
    }

}
