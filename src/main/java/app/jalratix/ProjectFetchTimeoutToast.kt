/*
 * Posts a fixed short toast saying the request timed out, possibly from a poor network.
 */
package app.jalratix

import app.common.ToastHelper

fun ProjectFragment.projectFetchTimeoutToast() {
    ToastHelper().postShortToast(mContext, "请求超时，可能网络不太好...")
}
