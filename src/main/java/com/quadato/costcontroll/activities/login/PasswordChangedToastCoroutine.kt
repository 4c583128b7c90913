/*
 * Shows a short toast in the ForgetActivity's context confirming that the password was changed.
 */
package com.quadato.costcontroll.activities.login

import app.common.ToastHelper

class PasswordChangedToastCoroutine(private val activity: ForgetActivity) {
    suspend fun run() {
        ToastHelper().postShortToast(activity.getActivityContext(),"密码修改成功")
    }
}
