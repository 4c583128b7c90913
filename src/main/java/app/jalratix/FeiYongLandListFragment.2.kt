package app.jalratix

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeiYongLandListFragment : Fragment() {
    /**
     * Callers may be on a background dispatcher, so every toast helper below is switched onto Main
     * before touching the context.
     */
    private suspend fun toastTimeoutOnMain() {
        withContext(Dispatchers.Main) {
            TimeoutToastTask()
        }
    }

    private fun TimeoutToastTask() {
        // requireContext() throws IllegalStateException if the fragment is no longer attached, for
        // example when a slow request returns after the user has left.
        ToastHelper().postShortToast(requireContext(), "请求超时，可能网络不太好...")
    }

    private suspend fun toastUnknownErrorOnMain() {
        withContext(Dispatchers.Main) {
            FailureFirstToastTask()
        }
    }

    private fun FailureFirstToastTask() {
        ToastHelper().postShortToast(
            requireContext(),
            "发生了未知异常，请尝试关闭并重新启动程序..."
        )
    }

    private suspend fun toastFormatErrorOnMain() {
        withContext(Dispatchers.Main) {
            FailureSecondToastTask()
        }
    }

    private fun FailureSecondToastTask() {
        ToastHelper().postShortToast(requireContext(), "数据格式错误...")
    }

    private suspend fun toastNetworkErrorOnMain() {
        withContext(Dispatchers.Main) {
            FailureThirdToastTask()
        }
    }

    private fun FailureThirdToastTask() {
        ToastHelper().postShortToast(requireContext(), "网络异常...")
    }

    private suspend fun toastExceptionOnMain(e: Exception) {
        withContext(Dispatchers.Main) {
            FailureFourthToastTask(e)
        }
    }

    private fun FailureFourthToastTask(e: Exception) {
        // toString() gives the exception class name and its message, e.g. "java.io.IOException:
        // boom", or the class name alone when the message is null.
        ToastHelper().postShortToast(requireContext(), e.toString())
    }

    // Uses the owner's default factory when it has one, else the fragment's.
    private class DefaultViewModelFactoryProvider(
        private val fragment: Fragment,
        private val owner: Lazy<ViewModelStoreOwner>,
    ) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            return run {
                // The owner is resolved only when a factory is requested, not when this provider
                // is built.
                val storeOwner: ViewModelStoreOwner = owner.value
                storeOwner as? HasDefaultViewModelProviderFactory
            }?.getDefaultViewModelProviderFactory() ?: fragment.getDefaultViewModelProviderFactory()
        }
    }
}
