/*
 * Stores a unit picked from a SelectPopup as the sub item unit and hides the unit list. The
 * content is used whole, with no id part.
 */
package app.dialog

import android.view.View
import app.adapter.SelectPopup

class ItemUnitSelectListener(private val dialog: AddOrEditCostDialog) : SelectPopup.OnItemSelectListener {

    // 处理单选结果
    override fun onSelected(id: Int, content: String, type: Int) {
        // The text field is filled only when the popup reports type 6.
        if(type == 6){
            dialog.binding.tvSubItemUnit.setText(content)
        }
        dialog.subItemUnit = content

        if(dialog.binding.rvSelectSubItemUnitList.visibility == View.VISIBLE){
            dialog.binding.rvSelectSubItemUnitList.visibility = View.GONE
        }
    }
}
