package app.jalratix

import app.jalratix.ProjectFragment as AMProjectFragment
import app.common.ToastHelper

/**
 * Tells the user there is no data or the data format is wrong.
 */
fun EmptyDataToast(fragment: AMProjectFragment) {
    ToastHelper().postShortToast(
        fragment.mContext,
        "无数据或数据格式错误"
    )
}
