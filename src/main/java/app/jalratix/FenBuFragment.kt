package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FenBuFragment {
    data class FenBuZiYuanData(val name: String, val value: Float)

    // Each dispatch switches to the main thread to show a toast for the subdivision request result.
    class SubdivisionCallback {
        class ResponseEmptyDispatch(private val fragment: FenBuFragment) {
            /**
             * withContext suspends the caller until the toast has been posted, then resumes on the
             * caller's own dispatcher.
             */
            suspend fun run() = withContext(Dispatchers.Main) {
                ResponseEmptyToastTask(fragment).run()
            }

            class ResponseEmptyToastTask(private val fragment: FenBuFragment) {
                /**
                 * One message covers both an empty response and one that could not be parsed,
                 * since the two are not told apart here.
                 */
                fun run() = ToastHelper().postShortToast(fragment.getAppContext(), "无数据或数据格式错误")
            }
        }

        class ResponseExceptionDispatch(
            private val fragment: FenBuFragment,
            private val exception: Exception
        ) {
            suspend fun run() = withContext(Dispatchers.Main) {
                ResponseExceptionToastTask(fragment, exception).run()
            }

            class ResponseExceptionToastTask(
                private val fragment: FenBuFragment,
                private val exception: Exception
            ) {
                /**
                 * Throwable.toString gives the class name, plus ": message" only when a message
                 * exists, so the toast is never blank.
                 */
                fun run() = ToastHelper().postShortToast(fragment.getAppContext(), exception.toString())
            }
        }

        class FailureFormatDispatch(private val fragment: FenBuFragment) {
            suspend fun run() = withContext(Dispatchers.Main) {
                FailureFormatToastTask(fragment).run()
            }

            class FailureFormatToastTask(private val fragment: FenBuFragment) {
                fun run() = ToastHelper().postShortToast(fragment.getAppContext(), "数据格式错误...")
            }
        }

        class FailureNetworkDispatch(private val fragment: FenBuFragment) {
            suspend fun run() = withContext(Dispatchers.Main) {
                FailureNetworkToastTask(fragment).run()
            }

            class FailureNetworkToastTask(private val fragment: FenBuFragment) {
                fun run() = ToastHelper().postShortToast(fragment.getAppContext(), "网络异常...")
            }
        }

        class FailureUnknownDispatch(private val fragment: FenBuFragment) {
            suspend fun run() = withContext(Dispatchers.Main) {
                FailureUnknownToastTask(fragment).run()
            }

            class FailureUnknownToastTask(private val fragment: FenBuFragment) {
                /**
                 * This is the catch-all text, and it asks the user to close and restart the app.
                 */
                fun run() = ToastHelper().postShortToast(fragment.getAppContext(), "发生了未知异常，请尝试关闭并重新启动程序...")
            }
        }

        class FailureDispatch(private val fragment: FenBuFragment) {
            suspend fun run() = withContext(Dispatchers.Main) {
                FailureToastTask(fragment).run()
            }

            class FailureToastTask(private val fragment: FenBuFragment) {
                /**
                 * The text shown reports a request timeout.
                 */
                fun run() = ToastHelper().postShortToast(fragment.getAppContext(), "请求超时，可能网络不太好...")
            }
        }
    }
}
