/*
 * Moves to the main dispatcher to run ExceptionToastTask, which shows the caught exception's text
 * for the fragment.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * deleteOrReSubdvision收到响应后提示异常信息的协程体
 */
class ExceptionCoroutine(
    private val fragment: FeiYongLandListFragment,
    private val exception: Exception,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            ExceptionToastTask(fragment, exception).run()
        }
    }
}
