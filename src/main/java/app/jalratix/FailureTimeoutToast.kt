/*
 * Posts a fixed short toast through the fragment's appContext, creating a new ToastHelper on each
 * call.
 */
package app.jalratix

import app.common.ToastHelper

fun FailureTimeoutToast(fragment: FeiYongLandFragment) {
    ToastHelper().postShortToast(fragment.appContext, "请求超时，可能网络不太好...")
}
