/*
 * Posts the same fixed short toast as teamNotJoinedNotice, and needs an attached fragment for
 * requireContext.
 */
package app.jalratix

import app.common.ToastHelper

fun MeFragment.viewCreatedNotJoinedNotice() {
    ToastHelper().postShortToast(requireContext(), "未加入团队，无法获取到已完工项目数据")
}
