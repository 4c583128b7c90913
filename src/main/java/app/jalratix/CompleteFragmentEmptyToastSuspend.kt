/*
 * Posts a short toast saying no data or a malformed data format.
 */
package app.jalratix

import app.common.ToastHelper

suspend fun CompleteFragment.CompleteFragmentEmptyToastSuspend() {
        ToastHelper().postShortToast(mContext, "无数据或数据格式错误")
}
