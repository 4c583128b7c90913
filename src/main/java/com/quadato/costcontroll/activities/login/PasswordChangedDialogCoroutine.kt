/*
 * Reports a finished password change in three ordered steps: wait one second, show a confirmation
 * toast on the main thread, then show a dialog titled and worded as a success. The toast step is
 * awaited, so the dialog appears only after the toast call returns.
 */
package com.quadato.costcontroll.activities.login

import android.app.Dialog
import app.dialog.ReloginDialog4
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PasswordChangedDialogCoroutine(private val activity: ForgetActivity) {
    suspend fun run() {
        //延迟一段时间
        delay(1000)
        withContext(Dispatchers.Main) {
            PasswordChangedToastCoroutine(activity).run()
        }
        //显示修改成功对话框
        val dialog: Dialog = ReloginDialog4(
            activity.getActivityContext(),
            "修改成功",
            "密码修改成功"
        )
        // A tap outside the dialog will not dismiss it, so the success message stays until the
        // dialog is closed some other way.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
