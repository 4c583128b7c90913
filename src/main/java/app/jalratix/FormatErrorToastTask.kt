/*
 * Posts a fixed data-format-error toast through the fragment's host context.
 */
package app.jalratix

import app.common.ToastHelper

/**
 * 提示数据格式错误
 */
class FormatErrorToastTask(private val fragment: FeiYongLandListFragment) {

    fun run() {
        ToastHelper().postShortToast(fragment.getHostContext(), "数据格式错误...")
    }
}
