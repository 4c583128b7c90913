/*
 * Handles a sub item type picked from a SelectPopup, with content read as "id:name". It stores the
 * id, writes the name only for type 51, and hides the picker list.
 */
package app.dialog

import android.view.View
import app.adapter.SelectPopup

class ItemTypeSelectListener(private val dialog: AddOrEditCostDialog) : SelectPopup.OnItemSelectListener {
    // 处理单选结果
    override fun onSelected(id: Int, content: String, type: Int) {
        if(type == 51){
            dialog.binding.tvSubItemType.setText(content.split(":")[1])
        }
        dialog.subItemTypeId = content.split(":")[0].toInt()

        if(dialog.binding.rvSelectSubItemTypeList.visibility == View.VISIBLE){
            dialog.binding.rvSelectSubItemTypeList.visibility = View.GONE
        }
        // Only 外包工人, 管理人员 and 自有工人 show the person row. Any other name hides it and clears the
        // chosen person names and ids.
        if(content.split(":")[1] == "外包工人"|| content.split(":")[1] == "管理人员"|| content.split(":")[1] == "自有工人"){
            if(!(dialog.binding.llPerson.visibility == View.VISIBLE)){
                dialog.binding.llPerson.visibility = View.VISIBLE
            }
        }else{
            if(dialog.binding.llPerson.visibility == View.VISIBLE){
                dialog.binding.llPerson.visibility = View.GONE
            }
            dialog.personNames = ""
            dialog.personIds = ""
        }
    }
}
