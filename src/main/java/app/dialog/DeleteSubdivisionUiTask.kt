/*
 * Updates the dialog after a picture is deleted: it shows a success toast, then removes the entry
 * from the pro lists for type 1 and from the sub lists otherwise.
 */
package app.dialog

import android.content.Context
import app.common.ToastHelper

class DeleteSubdivisionUiTask(
    private val dialog: AddOrEditCostDialog,
    private val type: Int,
    private val position: Int,
) {
    fun run() {
        val toast = ToastHelper()
        val context: Context = dialog.context
        toast.postShortToast(context, "删除成功")
        if (type == 1) {
            // Names and ids are removed at the same index so the paired lists stay aligned.
            dialog.proPicNames.removeAt(position)
            dialog.proPicIds.removeAt(position)
            dialog.adapter2.notifyDataSetChanged()
        } else {
            dialog.subPicNames.removeAt(position)
            dialog.subPicIds.removeAt(position)
            dialog.adapter3.notifyDataSetChanged()
        }
    }
}
