/*
 * Posts a fixed short toast reporting a network error, via mContext.
 */
package app.jalratix

import app.common.ToastHelper

fun ProjectFragment.projectFetchNetworkErrorToast() {
    ToastHelper().postShortToast(mContext, "网络异常...")
}
