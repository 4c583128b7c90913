/*
 * Handles the result of a multi-select dialog by writing the chosen names and ids into the
 * ProjectFragment.
 */
package app.jalratix

import app.dialog.SelectConnectDialog.OnConnectSelectedListener

class MultiSelectTextListener (private val host: ProjectFragment) : OnConnectSelectedListener{
    override fun onConnectSelected(
        which: Int,
        typeName: ArrayList<String>,
        ids: ArrayList<String>
    ) {
        // 清空之前选择的项目信息
        host.projectInfoView?.get()?.text = ""
        // Both are cleared first, so an empty selection leaves the label and the stored path
        // blank.
        host.setFilePath("")
        
        // 更新UI显示选中的项目名称
        if (typeName.isNotEmpty()) {
            // Names are joined with an ASCII comma, so ["A","B"] shows as "A,B". The ids below are
            // joined with a full-width comma instead.
            val displayText = typeName.joinToString(",")
            host.projectInfoView?.get()?.text = displayText.trim()
            
            // 存储选中的项目ID，用逗号分隔
            val selectedIds = ids.joinToString("，").trim()
            // Ids are comma-joined, e.g. ["3","7"] becomes "3，7"; null ids store null.
            host.setFilePath(selectedIds)
        }
    }
}
