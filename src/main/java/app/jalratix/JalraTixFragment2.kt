package app.jalratix

import androidx.fragment.app.Fragment
import com.quadato.costcontroll.bean.events.RetryEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.common.ToastHelper
import org.greenrobot.eventbus.EventBus

// Toasts are shown on the main thread while the callers run in the background.
internal suspend fun Fragment.TimeoutToastDispatch() {
    withContext(Dispatchers.Main) {
        // context is read once on the main thread and is null if the fragment has been detached by
        // then.
        ToastHelper().postShortToast(context, "请求超时，可能网络不太好...")
    }
}

internal suspend fun Fragment.NetworkErrorDispatch() {
    withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(context, "网络异常...")
    }
}

internal suspend fun Fragment.FormatErrorDispatch() {
    withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(context, "数据格式错误...")
    }
}

internal suspend fun Fragment.UnknownErrorDispatch() {
    withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(context, "发生了未知异常，请尝试关闭并重新启动程序...")
    }
}

internal suspend fun Fragment.SubmitSuccessDispatch() {
    withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(context, "提交成功！")
        // Posted from the main thread, so subscribers using the default posting mode also run
        // there.
        EventBus.getDefault().post(RetryEvent(10, "success"))
    }
}
