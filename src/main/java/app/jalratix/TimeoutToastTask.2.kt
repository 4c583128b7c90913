package app.jalratix

import app.common.ToastHelper

/**
 * Called from FailureMainDispatch inside Dispatchers.Main.
 */
fun FeiYongLandListFragment.TimeoutToastTask() {
    ToastHelper().postShortToast(hostContext, "请求超时，可能网络不太好...")
}
