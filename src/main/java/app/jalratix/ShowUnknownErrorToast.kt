package app.jalratix

import app.common.ToastHelper

/** 显示 未知异常.
 * @param fragment JalraTixFragment2 对象，展示 Toast 需要 Context.
 * */
class ShowUnknownErrorToast(
    private val fragment: JalraTixFragment2
) {
    suspend operator fun invoke() {
        // There is no thread switch here; ShowUnknownErrorOnMain supplies Dispatchers.Main.
        ToastHelper().postShortToast(fragment.context8, "发生了未知异常，请尝试关闭并重新启动程序...")
    }
}
