/*
 * Stores the chosen unit and closes the unit list.
 */
package app.dialog

import app.adapter.SelectPopup
import android.view.View

/**
 * 监听计量单位被点击事件
 * */
class SubItemUnitListener(private val dialog: AddOrEditCostDialog):SelectPopup.OnItemSelectListener {
    override fun onItemSelected(position: Int, content: String,type: Int) {
        // Only type 6 updates the label. The value is stored whole, with no "id:name" split.
        if(type == 6){
            dialog.binding.tvSubItemUnit.text = content
        }
        dialog.subItemUnit = content
        if(dialog.binding.rvSelectSubItemUnitList.visibility==View.VISIBLE)
            dialog.binding.rvSelectSubItemUnitList.visibility = View.GONE
    }
}
