package app.fragments.team

import androidx.fragment.app.Fragment
import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TeamInfoFragment : Fragment() {

    /**
     * Switches to the main thread first, because toasts are Android UI work; the other failure
     * toasts do the same.
     */
    private suspend fun ResponseErrorCoroutine(e: Exception) = withContext(Dispatchers.Main) {
        ExceptionToastCoroutine(e)
    }

    private suspend fun TimeoutFailureCoroutine() = withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(context, "请求超时，可能网络不太好")
    }

    private suspend fun NetworkFailureCoroutine() = withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(context, "网络异常，请检查网络...")
    }

    private suspend fun DataFormatFailureCoroutine() = withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(context, "数据格式错误...")
    }

    private suspend fun UnknownFailureCoroutine() = withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(context, "发生了未知异常，请尝试关闭并重新启动程序...")
    }

    /**
     * checkProjectsForMember runs on the caller's dispatcher, and the success toast appears only
     * after it returns, never if it throws.
     */
    private suspend fun SubmitModifyCoroutine(id: Int, position: Int, name: String) {
        checkProjectsForMember(id.toString(), position, name)
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(context, "提交成功")
        }
    }

    private fun SubmitFailureToastCoroutine() {
        ToastHelper().postShortToast(context, "提交失败")
    }

}
