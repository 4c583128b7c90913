package app.jalratix

import app.common.ToastHelper

class OnFailureNetworkToast(private val fragment: JalraTixFragment2) {

    /**
     * Generic network-failure text; it does not switch threads, so call it via
     * OnFailureNetworkDispatch.
     */
    fun show() {
        ToastHelper().postShortToast(fragment.context, "网络异常...")
    }

}
