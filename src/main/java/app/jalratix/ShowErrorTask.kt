/*
 * Suspending helper that shows a ResponseExceptionToast for an exception and can be called from
 * any coroutine dispatcher.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showErrorTask(fragment: SearchFragment, e: Exception) {
        // 切换到主线程更新 UI
        withContext(Dispatchers.Main) {
            app.jalratix.ResponseExceptionToast(fragment, e).show()
        }
}
