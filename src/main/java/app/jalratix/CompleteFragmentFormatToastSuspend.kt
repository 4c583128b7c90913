/*
 * Posts a short toast reporting a data format error, using mContext.
 */
package app.jalratix

import app.common.ToastHelper

suspend fun CompleteFragment.CompleteFragmentFormatToastSuspend() {
        ToastHelper().postShortToast(mContext, "数据格式错误...")
}
