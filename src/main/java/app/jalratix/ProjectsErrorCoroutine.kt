/*
 * Shows the given exception through ExceptionToast, switching to Dispatchers.Main first because a
 * toast is UI work.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProjectsErrorCoroutine(private val homeFragment: HomeFragment, private val exception: Exception) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            ExceptionToast(homeFragment, exception).invoke()
        }
    }
}
