/*
 * On upload success, shows a long toast and closes the file dialog on the main dispatcher, then
 * reloads the projects with the same filters.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun onResponseCoroutine(
    b: ProjectFragment,
    startDate: String,
    endDate: String,
    pageIndex: Int,
    pageSize: String,
    keyword: String
) {
    withContext(Dispatchers.Main) {
        ToastHelper().postLongToast(b.mContext, "上传成功")
        // The null-safe call does nothing when no dialog is set.
        b.selectFileDialog?.dismiss()
    }
    // Reload the project list after a successful upload
    b.checkProjects(
        startDate,
        endDate,
        pageIndex,
        pageSize.toInt(),
        keyword
    )
}
