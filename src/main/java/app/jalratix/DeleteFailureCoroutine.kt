/*
 * Switches to the main dispatcher and invokes a NetworkErrorToast built from the fragment, passing
 * it the coroutine scope.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * deleteOrReSubdvision请求失败时切换到主线程执行的协程体
 */
class DeleteFailureCoroutine(private val fragment: FeiYongLandListFragment) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            NetworkErrorToast(fragment)(this)
        }
    }
}
