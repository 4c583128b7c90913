package app.jalratix

import app.common.ToastHelper

/**
 * One text covers both empty data and malformed data.
 */
fun NoDataToast(fragment: FeiYongLandFragment) {
    ToastHelper().postShortToast(fragment.appContext, "无数据或数据格式错误")
}
