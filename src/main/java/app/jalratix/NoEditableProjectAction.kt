package app.jalratix

import com.quadato.costcontroll.Drawables
import app.common.ToastHelper

/**
 * 无可编辑项目时，切换为添加模式并高亮“添加”按钮。
 * 变量说明：
 * - toast: 提示文本的气泡工具
 * - mContext: 当前Fragment上下文
 * - tabFirstLayout: 添加按钮背景容器
 * - tabSecondLayout: 编辑按钮背景容器
 * 结构说明：
 * - 提示用户
 * - 切换业务模式
 * - 更新顶部Tab背景样式
 */
internal suspend fun ProjectFragment.noEditableProjectAction() {
    val toast = ToastHelper()
    // The user is told why the screen is switching to add mode.
    toast.postShortToast(mContext, "当前团队没有任何项目可以编辑，请添加新项目。")
    // Mode 1 is the add mode; the two tabs below are restyled to match it.
    editMode = 1
    // Tab references may be null or cleared, so each update is skipped quietly in that case.
    tabFirstLayout?.get().apply {
        this?.setBackgroundResource(Drawables.tabSelected)
    }
    tabSecondLayout?.get().apply {
        this?.setBackgroundResource(Drawables.tabNormal)
    }
}
