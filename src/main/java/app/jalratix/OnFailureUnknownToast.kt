/*
 * Posts a fixed short toast text through a new ToastHelper instance, using the fragment's
 * mContext.
 */
package app.jalratix

import app.common.ToastHelper

class OnFailureUnknownToast(private val fragment: JalraTixFragment2) {

    fun show() {
        ToastHelper().postShortToast(
            fragment.mContext,
            "发生了未知异常，请尝试关闭并重新启动程序..."
        )
    }

}
