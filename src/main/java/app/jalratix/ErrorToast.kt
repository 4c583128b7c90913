/*
 * Posts a short toast showing the exception's toString text to the user.
 */
package app.jalratix

import app.common.ToastHelper

fun ErrorToast(fragment: ProjectFragment, e: Exception) {
    ToastHelper().postShortToast(fragment.mContext, e.toString())
}
