package app.jalratix

import androidx.fragment.app.Fragment
import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProjectDiagramFragment : Fragment() {

    data class PositiveData(val name: String, val value: Float)

    /**
     * 请求超时时切换到主线程提示
     */
    private suspend fun failureMainDispatch() {
        withContext(Dispatchers.Main) {
            failureTimeoutToast()
        }
    }

    /**
     * 提示请求超时
     */
    private fun failureTimeoutToast() {
        ToastHelper().postShortToast(A(), "请求超时，可能网络不太好...")
    }

    private suspend fun failureNetworkDispatch() {
        withContext(Dispatchers.Main) {
            failureNetworkToast()
        }
    }

    private fun failureNetworkToast() {
        ToastHelper().postShortToast(A(), "网络异常...")
    }

    private suspend fun failureFormatDispatch() {
        withContext(Dispatchers.Main) {
            failureFormatToast()
        }
    }

    private fun failureFormatToast() {
        ToastHelper().postShortToast(A(), "数据格式错误...")
    }

    private suspend fun failureUnknownDispatch() {
        withContext(Dispatchers.Main) {
            failureUnknownToast()
        }
    }

    private fun failureUnknownToast() {
        ToastHelper().postShortToast(A(), "发生了未知异常，请尝试关闭并重新启动程序...")
    }

    private suspend fun responseEmptyDispatch() {
        withContext(Dispatchers.Main) {
            emptyDataToast()
        }
    }

    private fun emptyDataToast() {
        ToastHelper().postShortToast(A(), "无数据或数据格式错误")
    }

    /**
     * Callers may be on a background dispatcher. Each dispatch helper switches to Main so the
     * toast is posted from the main thread, and it resumes the caller only after the toast call
     * returns.
     */
    private suspend fun responseExceptionDispatch(e: Exception) {
        withContext(Dispatchers.Main) {
            responseExceptionToast(e)
        }
    }

    private fun responseExceptionToast(e: Exception) {
        // e.toString() gives the exception's class name, followed by its message when one is set,
        // so the toast shows both.
        ToastHelper().postShortToast(A(), e.toString())
    }

}
