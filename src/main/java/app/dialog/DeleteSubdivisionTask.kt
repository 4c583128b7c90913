/*
 * Switches to the main dispatcher and runs DeleteSubdivisionUiTask there, because that task
 * updates adapters and shows a toast.
 */
package app.dialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteSubdivisionTask(
    private val dialog: AddOrEditCostDialog,
    private val type: Int,
    private val position: Int,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            DeleteSubdivisionUiTask(dialog, type, position).run()
        }
    }
}
