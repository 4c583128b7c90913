package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 在主线程显示 exception e.
 * @param fragment JalraTixFragment2 对象，展示 Toast 需要 Context.
 * @param exception Exception 对象，Toast 中显示内容.
 * */
class ShowExceptionOnMain(
    private val fragment: JalraTixFragment2,
    private val exception: Exception
) {
    suspend operator fun invoke() {
        // The toast runs on Dispatchers.Main, and the caller resumes on its own dispatcher
        // afterwards.
        withContext(Dispatchers.Main) {
            ShowExceptionToast(fragment, exception)()
        }
    }
}
