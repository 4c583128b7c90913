/*
 * Shows the no-team state in two steps: first a long guidance toast, then an empty project list
 * for the fragment's adapter.
 */
package app.jalratix

import app.common.ToastHelper

class NoTeamEmptyState(private val searchFragment: SearchFragment) {
    fun show() {
        val toastHelper = ToastHelper()
        toastHelper.postLongToast(
                searchFragment.mContext,
                "您当前未创建或加入团队，请联系团队负责人将您添加到团队，或在‘我的’->'组织架构'中创建"
        )
        // A new empty list replaces the adapter's projects, so no earlier results stay visible.
        searchFragment.rvSearchProjectAdapter.updateProjects(
                ArrayList(),
                false,
                1
        )
    }
}
