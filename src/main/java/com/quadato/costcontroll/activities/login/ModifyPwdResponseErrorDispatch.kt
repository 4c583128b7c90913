/*
 * Runs ResetPasswordFailToastCoroutine for an error response code on the main thread.
 */
package com.quadato.costcontroll.activities.login

import com.quadato.costcontroll.bean.recive.ErrorResponCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//--- 9. 重置响应错误协程
internal suspend fun ForgetActivity.ModifyPwdResponseErrorDispatch(code : ErrorResponCode){
    withContext(Dispatchers.Main){
        // The labelled this passes the activity; a bare this here would be the withContext scope.
        ResetPasswordFailToastCoroutine(this@ModifyPwdResponseErrorDispatch, code).run()
    }
}
