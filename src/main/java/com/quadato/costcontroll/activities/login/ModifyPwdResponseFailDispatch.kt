/*
 * Toasts a reset-failure message with the response code's content appended, after moving to the
 * main thread so background callers can use it.
 */
package com.quadato.costcontroll.activities.login

import app.common.ToastHelper
import com.quadato.costcontroll.bean.recive.ErrorResponCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//--- 8. 重置失败协程
internal suspend fun ForgetActivity.ModifyPwdResponseFailDispatch(code : ErrorResponCode){
    withContext(Dispatchers.Main){
        ToastHelper().postShortToast(getActivityContext(), "重置密码失败：${code.content}")
    }
}
