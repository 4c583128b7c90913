/*
 * Posts a fixed short toast through the fragment's appContext, creating a new ToastHelper on each
 * call.
 */
package app.jalratix

import app.common.ToastHelper

fun NetworkErrorToast(fragment: FeiYongLandFragment) {
    ToastHelper().postShortToast(fragment.appContext, "网络异常...")
}
