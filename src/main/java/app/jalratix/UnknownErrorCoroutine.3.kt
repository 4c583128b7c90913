/*
 * Runs UnknownErrorToastTask on the main dispatcher; unlike the success and no-data paths, it does
 * not check fragment attachment first.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * deleteOrReSubdvision请求失败时提示未知异常的协程体
 */
class UnknownErrorCoroutine(private val fragment: FeiYongLandListFragment) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            UnknownErrorToastTask(fragment).run()
        }
    }
}
