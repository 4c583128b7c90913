/*
 * Handles a team selection by showing the chosen name on the host and storing the team id, or 0
 * when no value was given.
 */
package app.jalratix

import app.dialog.SelectTypeDialog2.OnSelectListener

class SelectionIdTextListener(
    private val host: ProjectFragment
) : OnSelectListener{
    override fun onSelected(
        which: Int,
        typeName: String,
        value: String?
    ) {
        // 更新UI
        host.teamNameView?.get()?.text = typeName
        
        // 存储选中的团队ID
        if (!value.isNullOrEmpty()) {
            // A non-numeric value makes toInt throw NumberFormatException.
            host.setSelectedId(value.toInt())
        } else {
            host.setSelectedId(0)
        }
    }
}
