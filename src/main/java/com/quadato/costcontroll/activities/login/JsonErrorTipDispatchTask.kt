/*
 * Shows a server error's content text in the tips view, but only when the response carries a code
 * key.
 */
package com.quadato.costcontroll.activities.login

import com.google.gson.Gson
import com.quadato.costcontroll.bean.recive.ErrorResponCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun JsonErrorTipDispatchTask(
    jsonObject: JSONObject,
    json: String,
    activity: ForgetActivity,
) {
    withContext(Dispatchers.Main){
        // Responses without a code key leave the tips text unchanged.
        if (jsonObject.has("code")){
            // Gson maps the raw json string, not jsonObject, onto ErrorResponCode.
            val code = Gson().fromJson(json,ErrorResponCode::class.java)
            activity.binding.tvPwdRegisterTips.text = code.content
        }
    }
}
