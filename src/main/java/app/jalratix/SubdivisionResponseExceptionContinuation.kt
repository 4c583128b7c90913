/*
 * Toasts the exception's toString(), which is its class name plus any message.
 */
package app.jalratix

import app.common.ToastHelper

fun  SubdivisionResponseExceptionContinuation(fragment: JalraTixFragment2, e: Exception) {
    ToastHelper().postShortToast(fragment.context7, e.toString())
}
