/*
 * Shows a fixed network-error toast; ShowNetworkErrorOnMain invokes it on the main dispatcher.
 */
package app.jalratix

import app.common.ToastHelper

/** 显示 网络异常.
 * */
class ShowNetworkErrorToast(
    private val fragment: JalraTixFragment2
) {
    suspend operator fun invoke() {
        ToastHelper().postShortToast(fragment.context8, "网络异常...")
    }
}
