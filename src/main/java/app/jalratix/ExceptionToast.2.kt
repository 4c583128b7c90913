/*
 * Posts the exception's toString text as a short toast using the fragment's appContext.
 */
package app.jalratix

import app.common.ToastHelper

fun ExceptionToast(fragment: FeiYongLandFragment, exception: Exception) {
    ToastHelper().postShortToast(fragment.appContext, exception.toString())
}
