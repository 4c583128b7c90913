/*
 * Suspend block that posts a short toast in the host's context saying the project short name is
 * already taken.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.CoroutineScope

class ProjectShortNameExistsToast(private val host: ProjectFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ToastHelper().postShortToast(host.mContext,"当前项目已存在相同简称，请修改")
    }
}
