/*
 * Toasts exception.toString(), which is the class name followed by the message when one exists.
 */
package app.jalratix

import app.common.ToastHelper

class ExceptionToastTask(
    private val fragment: FeiYongLandListFragment,
    private val exception: Exception,
) {
    fun run() {
        ToastHelper().postShortToast(fragment.getHostContext(), exception.toString())
    }
}
