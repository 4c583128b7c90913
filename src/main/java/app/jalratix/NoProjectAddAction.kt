package app.jalratix

import app.common.ToastHelper

/**
 * 无项目时的提示逻辑封装。
 * 变量说明：
 * - toast: 提示文本的气泡工具
 * - mContext: 当前Fragment上下文
 * 结构说明：
 * - 弹出提醒
 */
internal suspend fun ProjectFragment.noProjectAddAction() {
    val toast = ToastHelper()
    // This only shows a reminder. Mode and tab styles stay unchanged.
    toast.postShortToast(mContext, "当前还没有项目，请先添加项目")
}
