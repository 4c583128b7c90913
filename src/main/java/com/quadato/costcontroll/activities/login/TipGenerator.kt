package com.quadato.costcontroll.activities.login

import com.quadato.costcontroll.bean.recive.VerifyRecive

/**
 * Builds the (title, message) pairs shown in ForgetActivity's dialogs.
 */
class TipGenerator {

    // 重置密码成功：本地令牌已删除，需用新密码重新登录
    fun generateForgetSuccessTip(): Pair<String, String> =
        Pair("重置成功", "密码重置成功，请使用新密码重新登录")

    // 验证码发送成功：显示服务器返回的 data.success
    fun generateSuccessTip(recive: VerifyRecive): Pair<String, String> =
        Pair("验证码已发送", recive.data.success)

    // 网络或服务器错误：message 由调用方拼好
    fun generateNetworkErrorTip(message: String): Pair<String, String> =
        Pair("网络错误", message)
}
