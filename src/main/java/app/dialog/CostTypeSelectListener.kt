/*
 * Handles a sub cost type picked from a SelectPopup, where content is "id:name". It stores the
 * type id and preselects the first item type that dialog.subdivision.gx1 lists for that id. It
 * then hides the picker list. The person row is shown only for 人工; any other name hides the row
 * and clears the chosen people.
 */
package app.dialog

import android.view.View
import app.adapter.SelectPopup

class CostTypeSelectListener(private val dialog: AddOrEditCostDialog) : SelectPopup.OnItemSelectListener {
    // 处理单选结果
    override fun onSelected(id: Int, content: String, type: Int) {
        if(type == 5){
            dialog.binding.tvSubCostType.setText(content.split(":")[1])
        }
        dialog.subCostTypeId = content.split(":")[0].toInt()
        // gx1 is keyed by the type id as a string, and each entry becomes "key:value". For
        // example, entry 12 -> Steel gives "12:Steel", so 12 becomes subItemTypeId.
        val map  =dialog.subdivision?.gx1?.get(dialog.subCostTypeId.toString())
        val list: List<String> = map?.map { entry ->
            entry.key + ":" + entry.value
        } ?: emptyList()
        // If there are no entries for that type id, the fallback list is empty and the item type is left as is.
        if (list.isNotEmpty()) {
            dialog.subItemTypeId = list[0].split(":")[0].toInt()
            dialog.binding.tvSubItemType.setText(list[0].split(":")[1])
        }



        if(dialog.binding.rvSelectSubCostTypeList.visibility == View.VISIBLE){
            dialog.binding.rvSelectSubCostTypeList.visibility = View.GONE
        }
        if(content.split(":")[1] == "人工"){
            if(!(dialog.binding.llPerson.visibility == View.VISIBLE)){
                dialog.binding.llPerson.visibility = View.VISIBLE
            }
        }else{
            if(dialog.binding.llPerson.visibility == View.VISIBLE){
                dialog.binding.llPerson.visibility = View.GONE
            }
            // For any cost type other than 人工, the person names and ids picked earlier are reset
            // to empty.
            dialog.personNames = ""
            dialog.personIds = ""
        }
    }
}
