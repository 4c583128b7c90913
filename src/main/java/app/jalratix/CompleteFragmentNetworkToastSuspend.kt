/*
 * Posts a short toast reporting a network error, using mContext.
 */
package app.jalratix

import app.common.ToastHelper

suspend fun CompleteFragment.CompleteFragmentNetworkToastSuspend() {
        ToastHelper().postShortToast(mContext, "网络异常...")
}
