/*
 * Shows a short toast in the ForgetActivity's context to report a data format error.
 */
package com.quadato.costcontroll.activities.login

import app.common.ToastHelper

class DataFormatToastCoroutine (private val activity: ForgetActivity) {
    suspend fun run() {
        ToastHelper().postShortToast(activity.getActivityContext(),"数据格式错误...")
    }
}
