/*
 * Posts a fixed short toast message through ToastHelper, using the activity's context.
 */
package com.quadato.costcontroll.activities.login

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FormatErrorDispatchTask(activity: ForgetActivity) {
    // Switches to the main thread first because the toast is shown from UI code.
    withContext(Dispatchers.Main){
        ToastHelper().postShortToast(activity.getActivityContext(),"数据格式错误...")
    }
}
