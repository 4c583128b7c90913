/*
 * Shows a long no-team toast, then hands rvCompleteProjectAdapter an empty project list; it has no
 * dispatcher switch of its own.
 */
package app.jalratix

import app.common.ToastHelper

suspend fun CompleteFragment.CompleteFragmentNoTeamToastSuspend() {
        ToastHelper().postLongToast(
            mContext,
            "您当前未创建或加入团队，请联系团队负责人将您添加到团队，或在‘我的’->'组织架构'中创建"
        )
        rvCompleteProjectAdapter.updateProjects(ArrayList(), false, 1)
}
