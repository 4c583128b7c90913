/*
 * Posts the given exception's toString() text as a short toast using the fragment's mContext,
 * without switching threads itself.
 */
package app.jalratix

import app.common.ToastHelper

class BillResponseErrorToast(
    private val fragment: JalraTixFragment2,
    private val e: Exception
) {

    fun show() {
        ToastHelper().postShortToast(
            fragment.mContext,
            e.toString()
        )
    }

}
