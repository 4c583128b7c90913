/*
 * Posts a fixed catch-all error toast through ToastHelper for failures not otherwise handled.
 */
package com.quadato.costcontroll.activities.login

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UnknownErrorDispatchTask(activity: ForgetActivity){
    // Moves to the main thread before showing the toast.
    withContext(Dispatchers.Main){
        ToastHelper().postShortToast(activity.getActivityContext(), "发生了未知异常，请尝试关闭并重新启动程序...")
    }
}
