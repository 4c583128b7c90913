/*
 * Shows a short toast reporting an unknown error and asking the user to close and restart the app.
 */
package com.quadato.costcontroll.activities.login

import app.common.ToastHelper

class UnknownErrorToastCoroutine(private val activity: ForgetActivity) {
    suspend fun run() {
        ToastHelper().postShortToast(
            activity.getActivityContext(),
            "发生了未知异常，请尝试关闭并重新启动程序..."
        )
    }
}
