/*
 * Posts a short toast saying the data is missing or badly formatted.
 */
package app.jalratix

import app.common.ToastHelper

fun EmptyDataToast(fragment: ProjectFragment) {
    ToastHelper().postShortToast(
        fragment.mContext,
        "无数据或数据格式错误"
    )
}
