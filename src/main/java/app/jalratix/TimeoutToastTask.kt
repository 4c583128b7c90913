/*
 * Shows a short request-timeout toast on the fragment's host context.
 */
package app.jalratix

import app.common.ToastHelper

class TimeoutToastTask(private val fragment: FeiYongLandListFragment) {

    fun execute() {
        ToastHelper().postShortToast(
            fragment.getHostContext(),
            "请求超时，可能网络不太好..."
        )
    }
}
