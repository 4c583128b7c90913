/*
 * Shows the no-data toast on the main dispatcher only while the fragment is added and not
 * detached.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * deleteOrReSubdvision收到响应后提示无数据或数据格式错误的协程体
 */
class NoDataCoroutine(private val fragment: FeiYongLandListFragment) {

    suspend fun run() {
        // Checked on the caller's thread, before the dispatcher switch; otherwise nothing is
        // shown.
        if (!(fragment.isAdded && !fragment.isDetached)) {
            return
        }
        withContext(Dispatchers.Main) {
            NoDataToastTask(fragment).run()
        }
    }
}
