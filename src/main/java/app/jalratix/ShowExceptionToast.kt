package app.jalratix

import app.common.ToastHelper

/** 显示 exception e.
 * @param fragment JalraTixFragment2 对象，展示 Toast 需要 Context.
 * @param exception Exception 对象，Toast 中显示内容.
 * */
class ShowExceptionToast(
    private val fragment: JalraTixFragment2,
    private val exception: Exception
) {
    suspend operator fun invoke() {
        // This gives the class name plus ": message" when non-null, e.g. "java.io.IOException:
        // reset".
        ToastHelper().postShortToast(fragment.context8,exception.toString())
    }
}
