/*
 * Posts one fixed short toast, through the function for a FeiYongLandFragment and through the
 * class for a SearchFragment.
 */
package app.jalratix

import app.common.ToastHelper

fun UnknownErrorToast(fragment: FeiYongLandFragment) {
    ToastHelper().postShortToast(fragment.appContext, "发生了未知异常，请尝试关闭并重新启动程序...")
}

/**
 * Constructing this class only stores the fragment, and show() posts the toast using its mContext.
 */
class UnknownErrorToast(private val searchFragment: SearchFragment) {
    fun show() {
        val toastHelper = ToastHelper()
        toastHelper.postShortToast(
                searchFragment.mContext,
                "发生了未知异常，请尝试关闭并重新启动程序..."
        )
    }
}
