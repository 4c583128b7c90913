package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 在主线程显示 数据格式错误.
 * @param fragment JalraTixFragment2 对象，展示 Toast 需要 Context.
 * */
class ShowDataFormatOnMain(
    private val fragment: JalraTixFragment2
) {
    suspend operator fun invoke() {
        // The toast runs on Dispatchers.Main, and the caller resumes on its own dispatcher
        // afterwards.
        withContext(Dispatchers.Main) {
            ShowDataFormatToast(fragment)()
        }
    }
}
