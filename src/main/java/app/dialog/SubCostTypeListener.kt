/*
 * Handles a pick from the cost category list. It parses "id:name", stores the id and fills the
 * sub-item type from the dialog's subdivision data. It also shows or hides the person row,
 * depending on whether the category is labor.
 */
package app.dialog

import app.adapter.SelectPopup
import android.view.View

/**
 * 监听一级消费类别被点击事件
 * */
class SubCostTypeListener(private val dialog: AddOrEditCostDialog):SelectPopup.OnItemSelectListener {
    override fun onItemSelected(position: Int, content: String, type:Int) {
        // Only type 5 writes the label, but the id below is stored for any type.
        if(type == 5){
            dialog.binding.tvSubCostType.text = content.split(":")[1]
        }
        // The part before the colon must be an integer, or toInt throws.
        dialog.subCostTypeId = content.split(":")[0].toInt()
        val recive = dialog.subdivision
        // Looks up gx1 by the id as a string and rebuilds its entries as "key:value", the same
        // form the lists use.
        val list = recive?.gx1?.get(dialog.subCostTypeId.toString())?.entries
            ?.map { "${it.key}:${it.value}" } ?: emptyList()
        // The first sub-item becomes the default; with no entry for the type, the item type is
        // left as is.
        if (list.isNotEmpty()) {
            dialog.subItemTypeId = list[0].split(":")[0].toInt()
            dialog.binding.tvSubItemType.text = list[0].split(":")[1]
        }
        // Hides the category list once a choice is made.
        if(dialog.binding.rvSelectSubCostTypeList.visibility==View.VISIBLE)
            dialog.binding.rvSelectSubCostTypeList.visibility = View.GONE

        //若消费条目是人工成本，则添加打卡人员填充项目
        if(content.split(":")[1]=="人工"){
            if(dialog.binding.llPerson.visibility!=View.VISIBLE)
                dialog.binding.llPerson.visibility = View.VISIBLE
        }else{
            if(dialog.binding.llPerson.visibility==View.VISIBLE)
                dialog.binding.llPerson.visibility = View.GONE
            dialog.personNames = ""
            dialog.personIds = ""
        }
    }
}
