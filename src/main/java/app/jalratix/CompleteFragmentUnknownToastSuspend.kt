/*
 * Posts a short toast reporting an unknown error and suggesting a restart.
 */
package app.jalratix

import app.common.ToastHelper

suspend fun CompleteFragment.CompleteFragmentUnknownToastSuspend() {
        ToastHelper().postShortToast(mContext, "发生了未知异常，请尝试关闭并重新启动程序...")
}
