package app.common

import android.app.Activity
import androidx.fragment.app.FragmentManager

/**
 * The messages the project screen shows for a failed request, one per kind of failure; a custom
 * message replaces the kind's own.
 */
object ErrorMessageManager {
    enum class ErrorType(val message: String) {
        DeleteFailed("删除项目失败"),
        Timeout("请求超时"),
        NetworkError("网络连接异常"),
        FormatError("数据解析异常"),
        OtherError("未知错误")
    }

    fun showError(fragmentManager: FragmentManager, activity: Activity, errorType: ErrorType, customMessage: String? = null) {
        if (fragmentManager.isDestroyed) return
        ToastHelper.showShortToast(activity, customMessage ?: errorType.message)
    }
}
