/*
 * Posts a fixed short toast message through a new ToastHelper, using hostContext.
 */
package app.jalratix

import app.common.ToastHelper

fun FeiYongLandListFragment.DataFormatErrorToast() {
    ToastHelper().postShortToast(hostContext, "数据格式错误...")
}
