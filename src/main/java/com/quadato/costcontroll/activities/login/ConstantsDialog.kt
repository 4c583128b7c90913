package com.quadato.costcontroll.activities.login

/**
 * Texts shared by ForgetActivity's dialogs.
 */
object ConstantsDialog {
    // 对话框确认按钮
    const val DIALOG_CONFIRM_CODE = "确定"
}
