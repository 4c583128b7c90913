/*
 * Stores a shareholder picked from a SelectPopup in the dialog and hides the shareholder list. The
 * content is used whole rather than split into id and name.
 */
package app.dialog

import android.view.View
import app.adapter.SelectPopup

class ShareholdersSelectListener(private val dialog: AddOrEditCostDialog) :
    SelectPopup.OnItemSelectListener {

    // 处理单选结果
    override fun onSelected(id: Int, content: String, type: Int) {
        // The text field is updated only for type 7; the value is stored for every type.
        if(type == 7){
            dialog.binding.tvSubShareholders.setText(content)
        }
        dialog.subShareholders = content

        if(dialog.binding.rvSelectSubShareholdersList.visibility == View.VISIBLE){
            dialog.binding.rvSelectSubShareholdersList.visibility = View.GONE
        }
    }
}
