package app.jalratix

import app.common.ToastHelper

/** 显示 exception.
 * @param fragment JalraTixFragment2 对象，展示 Toast 需要 Context.
 * @param exception Exception 对象，Toast 中显示内容.
 * */
class ShowFailureToast(
    private val fragment: JalraTixFragment2,
    private val exception: Exception
) {
    suspend operator fun invoke() {
        // Shows the exception's class name, plus ": message" only when the message is non-null.
        ToastHelper().postShortToast(fragment.context8, exception.toString())
    }
}
