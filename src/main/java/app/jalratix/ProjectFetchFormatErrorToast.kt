/*
 * Posts a fixed short toast saying the data format is wrong, via mContext.
 */
package app.jalratix

import app.common.ToastHelper

fun ProjectFragment.projectFetchFormatErrorToast() {
    ToastHelper().postShortToast(mContext, "数据格式错误...")
}
