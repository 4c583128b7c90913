/*
 * Handles a pick from the sub-item type list. It stores the parsed id and shows the person row
 * only for the worker and manager types.
 */
package app.dialog

import app.adapter.SelectPopup
import android.view.View

class SubItemTypeListener(private val dialog: AddOrEditCostDialog): SelectPopup.OnItemSelectListener {
    override fun onItemSelected(position: Int, content: String,type: Int) {
        // Only type 51 writes the label; the id is stored for any type.
        if(type==51) {
            dialog.binding.tvSubItemType.text = content.split(":")[1]
        }
        dialog.subItemTypeId = content.split(":")[0].toInt()
        if(dialog.binding.rvSelectSubItemTypeList.visibility==View.VISIBLE)
            dialog.binding.rvSelectSubItemTypeList.visibility = View.GONE

        //若消费条目是人工成本，则添加打卡人员填充项目
        when(content.split(":")[1]){
            "自有工人", "管理人员", "外包工人" ->{
                if(dialog.binding.llPerson.visibility!=View.VISIBLE)
                    dialog.binding.llPerson.visibility = View.VISIBLE
            }
            else ->{
                if(dialog.binding.llPerson.visibility==View.VISIBLE)
                    dialog.binding.llPerson.visibility = View.GONE
                dialog.personNames = ""
                dialog.personIds = ""
            }
        }
    }
}
