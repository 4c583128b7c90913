/*
 * Shows a short toast saying the password reset failed, followed by the content of the given
 * ErrorResponCode. For example, a code whose content is "X" yields the fixed prefix followed by
 * "X".
 */
package com.quadato.costcontroll.activities.login

import app.common.ToastHelper
import com.quadato.costcontroll.bean.recive.ErrorResponCode

class ResetPasswordFailToastCoroutine(
    private val activity: ForgetActivity,
    private val code: ErrorResponCode
) {
    suspend fun run() {
        ToastHelper().postShortToast(activity.getActivityContext(), "重置密码失败：${code.content}")
    }
}
