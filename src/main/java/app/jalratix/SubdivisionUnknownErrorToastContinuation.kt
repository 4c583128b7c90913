/*
 * Shows a fixed unknown-error toast that suggests restarting the app, using the fragment's
 * context7.
 */
package app.jalratix

import app.common.ToastHelper

fun  SubdivisionUnknownErrorToastContinuation(fragment: JalraTixFragment2) {
    ToastHelper().postShortToast(
        fragment.context7,
        "发生了未知异常，请尝试关闭并重新启动程序..."
    )
}
