/*
 * Posts a short toast saying the request timed out, using mContext.
 */
package app.jalratix

import app.common.ToastHelper

suspend fun CompleteFragment.CompleteFragmentTimeoutToastSuspend() {
        ToastHelper().postShortToast(mContext, "请求超时，可能网络不太好...")
}
