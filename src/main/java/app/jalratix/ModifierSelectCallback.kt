/*
 * Receives the confirm result of a shareholder selection dialog and, only for type 3, shows the
 * name in checkerView and the id in deleterTextView.
 */
package app.jalratix

import app.dialog.ShareholderSelectDialog

/**
 * 修改人弹窗回调封装。
 * 变量说明：
 * - type/name/id: 选择结果信息
 * 结构说明：
 * - 当选择来源为修改人（type 3）时回填对应的两个文本控件
 */
internal class ModifierSelectCallback(
    private val host: ProjectFragment,
) : ShareholderSelectDialog.Listener {

    override fun onConfirm(type: Int, name: String, id: String) {
        // Any other type value is ignored, leaving both views unchanged.
        if (type == 3) {
            host.checkerView?.get()?.text = name
            host.deleterTextView?.get()?.text = id
        }
    }
}
