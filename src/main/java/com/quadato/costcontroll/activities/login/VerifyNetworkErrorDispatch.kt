/*
 * Shows a fixed network-error toast, switching to the main thread so background work may call it.
 */
package com.quadato.costcontroll.activities.login

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//--- 3. 验证网络异常协程
internal suspend fun ForgetActivity.VerifyNetworkErrorDispatch(){
    withContext(Dispatchers.Main){
        ToastHelper().postShortToast(getActivityContext(), "网络异常...")
    }
}
