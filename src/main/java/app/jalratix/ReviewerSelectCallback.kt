/*
 * Receives the confirm result of a shareholder selection dialog and, only for type 2, shows the
 * name in editorView and the id in reviewerDetailView.
 */
package app.jalratix

import app.dialog.ShareholderSelectDialog

/**
 * 审核人弹窗回调封装。
 * 变量说明：
 * - type/name/id: 选择结果信息
 * 结构说明：
 * - 当选择来源为审核人（type 2）时回填对应的两个文本控件
 */
internal class ReviewerSelectCallback(
    private val host: ProjectFragment,
) : ShareholderSelectDialog.Listener {

    override fun onConfirm(type: Int, name: String, id: String) {
        // Any other type value is ignored, leaving both views unchanged.
        if (type == 2) {
            host.editorView?.get()?.text = name
            host.reviewerDetailView?.get()?.text = id
        }
    }
}
