/*
 * Shows a short toast saying the request timed out, likely because of a poor network.
 */
package com.quadato.costcontroll.activities.login

import app.common.ToastHelper

class TimeoutToastCoroutine(private val activity: ForgetActivity) {
    suspend fun run() {
        ToastHelper().postShortToast(activity.getActivityContext(), "请求超时，可能网络不太好...")
    }
}
