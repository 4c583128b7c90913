/*
 * Handles a type selection by showing the chosen type name on the host; the selected value is
 * ignored.
 */
package app.jalratix

import app.dialog.SelectTypeDialog2.OnSelectListener

class TypeNameTextListener(private val host: ProjectFragment) : OnSelectListener{
    override fun onSelected(index: Int, typeName: String, value: String?) {
        // 更新UI
        host.projectTypeView?.get()?.text = typeName
    }
}
