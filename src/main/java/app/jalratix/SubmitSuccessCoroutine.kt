/*
 * After a successful deleteOrReSubdvision request, runs SubmitSuccessPostTask on the main
 * dispatcher if the fragment is added and not detached.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * deleteOrReSubdvision请求成功的协程体
 */
class SubmitSuccessCoroutine(private val fragment: FeiYongLandListFragment) {
    suspend fun run() {
        // A skipped fragment gets neither the toast nor the RetryEvent.
        if (!(fragment.isAdded && !fragment.isDetached)) {
            return
        }
        withContext(Dispatchers.Main) {
            SubmitSuccessPostTask(fragment).run()
        }
    }
}
