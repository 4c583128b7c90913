/*
 * Posts a fixed short toast message through a new ToastHelper, using hostContext.
 */
package app.jalratix

import app.common.ToastHelper

fun FeiYongLandListFragment.UnknownErrorToast() {
    ToastHelper().postShortToast(hostContext, "发生了未知异常，请尝试关闭并重新启动程序...")
}
