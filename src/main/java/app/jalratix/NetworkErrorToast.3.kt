package app.jalratix

import app.common.ToastHelper

/**
 * Posts a short toast through hostContext.
 */
fun FeiYongLandListFragment.NetworkErrorToast() {
    ToastHelper().postShortToast(hostContext, "网络异常...")
}
