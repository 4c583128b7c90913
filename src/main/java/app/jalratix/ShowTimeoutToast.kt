package app.jalratix

import app.common.ToastHelper

/** 显示 请求超时.
 * @param fragment JalraTixFragment2 对象，展示 Toast 需要 Context.
 * */
class ShowTimeoutToast(
    private val fragment: JalraTixFragment2
) {
    suspend operator fun invoke() {
        // There is no thread switch here; ShowTimeoutOnMain supplies Dispatchers.Main.
        ToastHelper().postShortToast(fragment.context8, "请求超时，可能网络不太好...")
    }
}
