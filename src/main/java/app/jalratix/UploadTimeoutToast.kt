/*
 * Suspend block that posts a short toast in the host's context saying the request timed out,
 * likely because of a poor network.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.CoroutineScope

class UploadTimeoutToast(private val host: ProjectFragment): suspend (CoroutineScope) -> Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        ToastHelper().postShortToast(host.mContext,"请求超时，可能网络不太好...")
    }
}
