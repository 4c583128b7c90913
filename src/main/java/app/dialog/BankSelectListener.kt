/*
 * Applies a bank picked from a SelectPopup to the dialog: content is read as "id:account", the id
 * part becomes the bank id, and the bank list is hidden.
 */
package app.dialog

import android.view.View
import app.adapter.SelectPopup

class BankSelectListener(private val dialog: AddOrEditCostDialog) :
    SelectPopup.OnItemSelectListener {
    // 处理单选结果
    override fun onSelected(id: Int, content: String, type: Int) {
        if(type == 9){
            dialog.binding.etBankAccount.setText(content.split(":")[1])
        }
        // The account text is filled only for type 9, but the bank id is set for every type.
        dialog.setBankId(content.split(":")[0].toInt())

        if(dialog.binding.rvSelectBankList.visibility == View.VISIBLE){
            dialog.binding.rvSelectBankList.visibility = View.GONE
        }
    }
}
