package com.quadato.costcontroll.activities.login

import com.quadato.costcontroll.bean.recive.VerifyRecive

/**
 * Builds the (title, message) pairs shown in ForgetActivity's dialogs.
 */
class TipGenerator {

    // 验证码发送成功：显示服务器返回的 data.success
    fun generateSuccessTip(recive: VerifyRecive): Pair<String, String> =
        Pair("验证码已发送", recive.data.success)

    // 网络或服务器错误：message 由调用方拼好
    fun generateNetworkErrorTip(message: String): Pair<String, String> =
        Pair("网络错误", message)
}
