/*
 * Shows the exception's toString() as a short toast, moving to the main thread first so any
 * dispatcher may call it.
 */
package com.quadato.costcontroll.activities.login

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//--- 7. 重置异常协程
internal suspend fun ForgetActivity.ModifyPwdExceptionDispatch(e : Exception) {
    withContext(Dispatchers.Main){
        ToastHelper().postShortToast(getActivityContext(), "$e")
    }
}
