/*
 * Posts a short toast whose text is the exception's toString().
 */
package app.jalratix

import app.common.ToastHelper

suspend fun CompleteFragment.CompleteFragmentExceptionToastSuspend(exception: Exception) {
        ToastHelper().postShortToast(mContext, exception.toString())
}
