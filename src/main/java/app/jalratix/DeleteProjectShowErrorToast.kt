/*
 * Toasts the exception's toString() text, which gives its class name and any message.
 */
package app.jalratix

import app.common.ToastHelper

fun ProjectFragment.deleteProjectShowErrorToast(exception: Exception) {
    ToastHelper().postShortToast(mContext, exception.toString())
}
