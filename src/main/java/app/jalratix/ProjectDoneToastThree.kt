/*
 * Posts one fixed short toast through a new ToastHelper on the fragment's host context.
 */
package app.jalratix

import app.common.ToastHelper

class ProjectDoneToastThree(val fragment: FeiYongLandListFragment) {

    fun showToast() {
        ToastHelper().postShortToast(fragment.hostContext, "该项目已完工，不可进行操作")
    }
}
