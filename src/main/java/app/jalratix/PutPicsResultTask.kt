/*
 * Posts a short fixed toast through the fragment's host context, switching to the main dispatcher
 * first so any coroutine can call it.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PutPicsResultTask(private val fragment: JalraTixFragment) {
    suspend operator fun invoke() {
        withContext<Unit?>(Dispatchers.Main) {
            ToastHelper().postShortToast(fragment.hostContext(), "图片上传成功")
        }
    }
}
