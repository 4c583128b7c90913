/*
 * Runs FormatErrorToastTask on the main dispatcher, so its toast is posted from the main thread
 * whatever thread called run.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * deleteOrReSubdvision请求失败时提示数据格式错误的协程体
 */
class FormatErrorCoroutine(private val fragment: FeiYongLandListFragment) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            FormatErrorToastTask(fragment).run()
        }
    }
}
