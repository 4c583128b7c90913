/*
 * Posts a short toast with a fixed notice. requireContext throws if the fragment is not attached.
 */
package app.jalratix

import app.common.ToastHelper

fun MeFragment.teamNotJoinedNotice() {
    ToastHelper().postShortToast(requireContext(), "未加入团队，无法获取到已完工项目数据")
}
