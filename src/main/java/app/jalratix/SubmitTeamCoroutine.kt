/*
 * Suspend block that passes the name, code, both parsed numbers and the remark to
 * host.checkProjects. If either number is missing, it shows a toast instead.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.CoroutineScope

class SubmitTeamCoroutine (
    private val startText: String?,
    private val endText: String?,
    private val host: ProjectFragment,
    private val name: String,
    private val code: String,
    private val remark: String
    ) : suspend (CoroutineScope) -> Unit{

    override suspend fun invoke(scope: CoroutineScope) {
        // A missing value means there is no team, so the toast asks the user to join or create one
        // first.
        if (startText.isNullOrEmpty() || endText.isNullOrEmpty()) {
            ToastHelper().postShortToast(host.mContext,"您还未加入团队或创建团队，请先在'我的->组织架构'中操作")
            return
        }
        // Both texts must be integers, because toInt throws NumberFormatException otherwise.
        host.checkProjects(name, code, startText.toInt(), endText.toInt(), remark)
    }
}
