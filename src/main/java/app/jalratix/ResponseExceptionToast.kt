/*
 * Posts a short toast of the exception's toString, which is its class name plus the message when
 * the message is non-null.
 */
package app.jalratix

import app.common.ToastHelper

class ResponseExceptionToast(private val searchFragment: SearchFragment, private val exception: Exception) {
    fun show() {
        val toastHelper = ToastHelper()
        toastHelper.postShortToast(searchFragment.mContext, exception.toString())
    }
}
