/*
 * Posts a short toast telling the user to add a project first.
 */
package app.jalratix


import app.common.ToastHelper

fun NoProjectToast(fragment: ProjectFragment) {
    ToastHelper().postShortToast(
        fragment.mContext,
        "当前还没有项目，请先添加项目"
    )
}
