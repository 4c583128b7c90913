/*
 * Forwards a type picked in a selection dialog to the host's deleteProject, together with a date
 * range, parent id and sub id captured at construction; the dialog's type and typeName are not
 * used.
 */
package app.jalratix

import app.dialog.SelectTypeDialog
import kotlin.jvm.internal.Ref

/**
 * 类型弹窗单选回调封装。
 * 变量说明：
 * - type/typeName/typeId: 选择结果信息
 * 结构说明：
 * - 将所选类型ID与日期范围等参数一并交给宿主处理
 */
internal class TypeSelectCallback(
    private val host: ProjectFragment,
    private val startDate: String,
    private val endDate: String,
    private val parentId: Ref.ObjectRef<Int?>,
    private val subIdText: String?,
) : SelectTypeDialog.OnTypeSelectedListener {

    override fun onTypeSelected(type: Int, typeName: String, typeId: String) {
        host.deleteProject(
            startDate,
            endDate,
            parentId.element,
            subIdText?.toInt(),
            typeId,
        )
    }
}
