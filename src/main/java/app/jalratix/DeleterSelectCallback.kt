/*
 * Receives the confirm result of a shareholder selection dialog and, only for type 4, shows the
 * name in deleterView and the id in editorTextView.
 */
package app.jalratix

import app.dialog.ShareholderSelectDialog

/**
 * 删除人选择弹窗回调封装。
 * 变量说明：
 * - type/name/id: 选择结果信息
 * 结构说明：
 * - 当选择来源为删除人（type 4）时回填对应的两个文本控件
 */
internal class DeleterSelectCallback(
    private val host: ProjectFragment,
) : ShareholderSelectDialog.Listener {

    override fun onConfirm(type: Int, name: String, id: String) {
        // Any other type value is ignored, leaving both views unchanged.
        if (type == 4) {
            host.deleterView?.get()?.text = name
            host.editorTextView?.get()?.text = id
        }
    }
}
