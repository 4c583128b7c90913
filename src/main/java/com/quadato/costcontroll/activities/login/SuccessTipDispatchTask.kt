/*
 * Puts the success text from a parsed VerifyRecive into the activity's tips view.
 */
package com.quadato.costcontroll.activities.login

import com.quadato.costcontroll.bean.recive.VerifyRecive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SuccessTipDispatchTask(activity: ForgetActivity, recive: VerifyRecive) {
    withContext(Dispatchers.Main){
        // Runs on the main thread because it sets a view's text.
        activity.binding.tvPwdRegisterTips.text = recive.data.success
    }
}
