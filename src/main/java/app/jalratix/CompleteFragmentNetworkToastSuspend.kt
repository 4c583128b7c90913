package app.jalratix

import app.common.ToastHelper

/**
 * Does not switch dispatcher; off the main thread, use the Dispatch wrapper.
 */
suspend fun CompleteFragment.CompleteFragmentNetworkToastSuspend() {
        ToastHelper().postShortToast(cachedContext, "网络异常...")
}
