/*
 * Suspend block that posts a short toast in the host's context saying the project number already
 * exists.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.CoroutineScope

class ProjectCodeExistsToast(private val host: ProjectFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ToastHelper().postShortToast(host.mContext,"当前项目已存在相同编号，请修改")
    }
}
