/*
 * Posts one fixed short toast from either fragment type, through a function or a class of the same
 * name.
 */
package app.jalratix

import app.common.ToastHelper

fun NoDataToast(fragment: FeiYongLandFragment) {
    ToastHelper().postShortToast(fragment.appContext, "无数据或数据格式错误")
}

/**
 * Constructing this class only stores the fragment, and the toast appears on show().
 */
class NoDataToast(private val searchFragment: SearchFragment) {
    fun show() {
        val toastHelper = ToastHelper()
        toastHelper.postShortToast(searchFragment.mContext, "无数据或数据格式错误")
    }
}
