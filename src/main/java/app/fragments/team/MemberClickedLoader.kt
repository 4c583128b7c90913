/*
 * Loads a member's project permissions for the team, then opens a dialog for choosing which
 * projects that member can see. Checking or unchecking a project sets is_see on every entry in the
 * fragment's projectPermissions with the same pro_id, so the fragment's list holds the edit state
 * while the dialog is open. On confirm, the pro_id of each entry whose is_see is 1 is collected
 * and submitted through modifyProjectsSee. A failed load or an empty list ends with a toast
 * instead of the dialog.
 */
package app.fragments.team

import app.common.ToastHelper
import app.dialog.ModifyProjectsSeeDialog
import com.quadato.costcontroll.bean.recive.CheckProjectsForMember

class MemberClickedLoader(
    private val teamInfo: TeamInfoFragment,
    private val role: Int,
    private val memberId: String
) {
    suspend operator fun invoke() {
        try {
            // This load is expected to fill teamInfo.projectPermissions, which is read below, and
            // any exception here returns before the dialog is built.
            teamInfo.checkProjectsForMember(teamInfo.teamId, role, memberId)
        } catch (e: Exception) {
            ToastHelper().postShortToast(teamInfo.appContext, "加载失败: ${e.message}")
            return
        }

        try {
            val projects = teamInfo.projectPermissions
            if (projects.isEmpty()) {
                ToastHelper().postShortToast(teamInfo.appContext, "当前项目为空")
                return
            }

            ModifyProjectsSeeDialog(teamInfo.appContext).apply {
                setData(1, teamInfo.projectPermissions)
                show()
                setProjectListener(object : ModifyProjectsSeeDialog.ProjectCheckListener {
                    override fun onProjectChecked(
                        checkProjectsForMember: CheckProjectsForMember,
                        checked: Boolean
                    ) {
                        if (checked) {
                            for (p in teamInfo.projectPermissions) {
                                if (p.pro_id == checkProjectsForMember.pro_id) {
                                    p.`is_see` = 1
                                }
                            }
                        } else {
                            for (p in teamInfo.projectPermissions) {
                                if (p.pro_id == checkProjectsForMember.pro_id) {
                                    p.`is_see` = 0
                                }
                            }
                        }
                    }
                })

                setConfirmListener(object : ModifyProjectsSeeDialog.ConfirmListener {
                    override fun onConfirm() {
                        val ids = ArrayList<String>()
                        for (p in teamInfo.projectPermissions) {
                            // For example, entries with pro_id 3 (is_see 1) and pro_id 5 (is_see
                            // 0) give ids ["3"].
                            if (p.`is_see` == 1) ids.add(p.pro_id.toString())
                        }
                        teamInfo.modifyProjectsSee(memberId, teamInfo.teamId.toInt(), role, ids)
                    }
                })
            }
        } catch (e: Exception) {
            ToastHelper().postShortToast(teamInfo.appContext, "加载失败: ${e.message}")
        }
    }
}
