/*
 * Shows a short toast in the ForgetActivity's context to report a network error.
 */
package com.quadato.costcontroll.activities.login

import app.common.ToastHelper

class NetworkErrorToastCoroutine(private val activity: ForgetActivity) {
    suspend fun run() {
        ToastHelper().postShortToast(activity.getActivityContext(),"网络异常...")
    }
}
