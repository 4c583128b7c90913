/*
 * Takes a supplier picked from a SelectPopup as "id:name", stores the id in the dialog and hides
 * the supplier list.
 */
package app.dialog

import android.view.View
import app.adapter.SelectPopup

class SubSupplierSelectListener(private val dialog: AddOrEditCostDialog) : SelectPopup.OnItemSelectListener {
    // 处理单选结果
    override fun onSelected(id: Int, content: String, type: Int) {
        // The name is shown only for type 8, while the id below is stored whatever the type.
        if(type == 8){
            dialog.binding.tvSubSupplier.setText(content.split(":")[1])
        }
        dialog.subSupplierId = content.split(":")[0].toInt()
        if(dialog.binding.rvSelectSubSupplierList.visibility == View.VISIBLE){
            dialog.binding.rvSelectSubSupplierList.visibility = View.GONE
        }

    }
}
