/*
 * Posts the same fixed short toast from either a FeiYongLandFragment, through this function, or a
 * SearchFragment, through the class below.
 */
package app.jalratix

import app.common.ToastHelper

fun FormatErrorToast(fragment: FeiYongLandFragment) {
    ToastHelper().postShortToast(fragment.appContext, "数据格式错误...")
}

/**
 * Constructing this class shows nothing until show() is called.
 */
class FormatErrorToast constructor(private val searchFragment: SearchFragment) {
    fun show() {
        val toastHelper = ToastHelper()
        toastHelper.postShortToast(searchFragment.mContext, "数据格式错误...")
    }
}
