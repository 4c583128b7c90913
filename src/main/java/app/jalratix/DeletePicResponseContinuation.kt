/*
 * Suspends the caller while the delete-success handling runs on the main thread.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//进度图删除成功后切换到主线程提示
suspend  fun DeletePicResponseContinuation(fragment: JalraTixFragment) = withContext(Dispatchers.Main){
    DeletePicSuccessContinuation(fragment)
}
