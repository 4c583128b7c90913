/*
 * Posts a fixed toast reporting an unknown error and suggesting the app be restarted.
 */
package app.jalratix

import app.common.ToastHelper

class UnknownErrorToastTask(private val fragment: FeiYongLandListFragment) {
    fun run() {
        ToastHelper().postShortToast(fragment.getHostContext(), "发生了未知异常，请尝试关闭并重新启动程序...")
    }
}
