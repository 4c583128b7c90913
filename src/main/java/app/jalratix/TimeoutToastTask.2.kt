package app.jalratix

import app.common.ToastHelper

/**
 * Called from FailureMainDispatch inside Dispatchers.Main, with the generic network-error text.
 */
fun FeiYongLandListFragment.TimeoutToastTask() {
    ToastHelper().postShortToast(hostContext, "网络异常...")
}
