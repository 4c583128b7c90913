/*
 * Stores the chosen shareholder text and closes its list.
 */
package app.dialog

import app.adapter.SelectPopup
import android.view.View

class SubShareholdersListener(private val dialog: AddOrEditCostDialog): SelectPopup.OnItemSelectListener {
    override fun onItemSelected(position: Int, content: String,type: Int) {
        // Only type 7 updates the label; the value is stored for any type.
        if(type == 7) {
            dialog.binding.tvSubShareholders.text = content
        }
        dialog.subShareholders = content
        if(dialog.binding.rvSelectSubShareholdersList.visibility==View.VISIBLE)
            dialog.binding.rvSelectSubShareholdersList.visibility = View.GONE
    }
}
