/*
 * Posts a fixed toast saying there is no data or the format is wrong.
 */
package app.jalratix

import app.common.ToastHelper

class NoDataToastTask(private val fragment: FeiYongLandListFragment) {
    fun run() {
        ToastHelper().postShortToast(fragment.getHostContext(), "无数据或数据格式错误")
    }
}
