/*
 * Receives a date from a date selection dialog and, only when the type is 1, shows it in the
 * host's teamView.
 */
package app.jalratix

import app.dialog.DateSelectDialog

/**
 * 计划日期弹窗回调封装。
 * 变量说明：
 * - type/date: 选择结果信息
 * 结构说明：
 * - 将日期结果回填至对应字段
 */
internal class PlanDateSelectCallback(
    private val host: ProjectFragment,
) : DateSelectDialog.OnDateSelectListener {

    override fun onDateSelected(type: Int, date: String) {
        if (type == 1) {
            host.teamView?.get()?.text = date
        }
    }
}
