/*
 * Shows a fixed data-format error toast; ShowDataFormatOnMain invokes it on the main dispatcher.
 */
package app.jalratix

import app.common.ToastHelper

/** 显示 数据格式错误.
 * */
class ShowDataFormatToast(
    private val fragment: JalraTixFragment2
) {
    suspend operator fun invoke() {
        ToastHelper().postShortToast(fragment.context8, "数据格式错误...")
    }
}
