/*
 * Posts a fixed short toast text with the fragment's mContext, without switching threads.
 */
package app.jalratix

import app.common.ToastHelper

class OnFailureFormatToast(private val fragment: JalraTixFragment2) {

    fun show() {
        ToastHelper().postShortToast(fragment.mContext, "数据格式错误...")
    }

}
