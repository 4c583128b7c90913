/*
 * Shows the content text of a parsed ErrorResponCode in the activity's tvPwdRegisterTips view.
 */
package com.quadato.costcontroll.activities.login

import com.quadato.costcontroll.bean.recive.ErrorResponCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ErrorTipDispatchTask(activity: ForgetActivity, code: ErrorResponCode){
    // The text view is a UI element, so the assignment is moved onto the main thread.
    withContext(Dispatchers.Main){
        activity.binding.tvPwdRegisterTips.text = code.content
    }
}
