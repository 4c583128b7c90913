/*
 * Shows a fixed request-timeout toast on the main thread, so callers on background dispatchers can
 * use it directly.
 */
package com.quadato.costcontroll.activities.login

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//--- 4. 验证超时协程
internal suspend fun ForgetActivity.VerifyTimeoutDispatch(){
    withContext(Dispatchers.Main){
        ToastHelper().postShortToast(getActivityContext(), "请求超时，可能网络不太好...")
    }
}
