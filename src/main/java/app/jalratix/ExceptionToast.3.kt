/*
 * Posts a short toast whose text is the exception's toString output, via hostContext.
 */
package app.jalratix

import app.common.ToastHelper

fun FeiYongLandListFragment.ExceptionToast(e: Exception) {
    ToastHelper().postShortToast(hostContext, e.toString())
}
