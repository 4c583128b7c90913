/*
 * Uses a long toast to tell a user who belongs to no team how to create or join one, then empties
 * the home project list.
 */
package app.jalratix

import app.common.ToastHelper
import com.quadato.costcontroll.bean.recive.BuldingProjects

/*
    当前用户无团队，提示信息
 */
internal class EmptyTeamHint(private val homeFragment: HomeFragment) {
    operator fun invoke() {
        ToastHelper().postLongToast(homeFragment.mContext,
            "您当前未创建或加入团队，请联系团队负责人将您添加到团队，或在‘我的’->'组织架构'中创建")

        //将当前的项目列表置空
        homeFragment.rvHomeProjectAdapter.updateProjects(ArrayList<BuldingProjects>(), false, 1)
    }

}
