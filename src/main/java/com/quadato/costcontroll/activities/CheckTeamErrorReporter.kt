/*
 * Turns a caught exception into a toast on the activity's context, picking the message by
 * exception type.
 */
package com.quadato.costcontroll.activities

import com.google.gson.JsonSyntaxException
import app.common.ToastHelper
import java.io.IOException
import java.net.SocketTimeoutException

class CheckTeamErrorReporter(
    private val e: Exception,
    private val activity: MainActivity
) {
    operator fun invoke() {
        // SocketTimeoutException is an IOException subtype, so it must be tested first or timeouts
        // would show the generic network message; JSON errors use postShortToast, and any other
        // exception appends e.message, which prints "null" when absent.
        when (e) {
            is SocketTimeoutException -> ToastHelper().postBottomToast(
                activity.context,
                "请求超时"
            )

            is IOException -> ToastHelper().postBottomToast(
                activity.context,
                "网络异常"
            )

            is JsonSyntaxException -> ToastHelper().postShortToast(
                activity.context,
                "数据格式错误..."
            )

            else -> ToastHelper().postBottomToast(
                activity.context,
                "未知错误: " + e.message
            )
        }
    }
}
