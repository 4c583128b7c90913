package com.quadato.costcontroll.activities.login

/**
 * 集中管理的错误处理器: maps the server's error code to the tip ForgetActivity toasts. The codes
 * of ResponseErrorHandler.handleJsonError keep its texts, 104/106 are the server's answers to
 * forget (unregistered phone, bad password); a code with no tip gives null.
 */
class ErrorCodeHandler {

    fun handleErrorCode(code: Int): String? = when (code) {
        114 -> "登录过期"
        101 -> "验证码或手机号错误"
        102 -> "手机号或密码错误"
        103 -> "旧密码错误"
        104 -> "该手机号未注册"
        106 -> "密码须为6-20位字母或数字"
        99 -> "获取城市失败"
        100 -> "验证码获取失败，请使用其他方式登录"
        109 -> "该号码已被注册"
        404 -> "对不起！您访问的页面不存在。"
        503 -> "服务器未响应"
        500 -> "服务器错误"
        else -> null
    }
}
