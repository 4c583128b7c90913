/*
 * Keeps the dialog's chosen people in step with checkbox changes and refreshes the comma-joined
 * name label.
 */
package app.dialog

import app.adapter.TypeSelectAdapter

//监听到人员被点击后
class PersonCheckListener(private val dialog: AddOrEditCostDialog):TypeSelectAdapter.OnSelectListener {
    /**
     * content is "id:name", e.g. "12:Li" adds "Li" and "12"; a string with no colon throws on
     * index 1.
     */
    override fun onSelectChanged(position: Int, content: String,type: Int,checked: Boolean) {
        if(checked){
            // The name alone decides membership, so a second person with the same name is not
            // added.
            if(!dialog.personNameList.contains(content.split(":")[1])) {
                dialog.personNameList.add(content.split(":")[1])
                dialog.personIdList.add(content.split(":")[0])
                dialog.binding.tvPerson.text = dialog.personNameList.joinToString(",")
            }
        }else{
            if(dialog.personNameList.contains(content.split(":")[1])) {
                dialog.personNameList.remove(content.split(":")[1])
                // Removes the first matching id, keeping both lists parallel.
                dialog.personIdList.remove(content.split(":")[0])
                dialog.binding.tvPerson.text = dialog.personNameList.joinToString(",")
            }
        }
    }
}
