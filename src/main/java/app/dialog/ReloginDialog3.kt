/*
 * A dialog shows a message that includes the passed password text, and its button starts
 * MainActivity; the button does not dismiss the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.quadato.costcontroll.R
import com.quadato.costcontroll.activities.MainActivity
import com.quadato.costcontroll.databinding.DialogReloginBinding

class ReloginDialog3(context: Context, private val msg:  String) : Dialog(context) {

    private lateinit var binding: DialogReloginBinding


    /**
     * Uses the dialog's context with no intent flags, so that context must be able to start an
     * activity.
     */
    private fun onReloginClick(view: View) {
        val intent = Intent(context, MainActivity::class.java)
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_relogin,
            null,
            false
        )
        setContentView(binding.root)
        val window = window
        window?.apply {
            // Copies the current attributes first, so only width, height and the cutout mode
            // change.
            val lp = WindowManager.LayoutParams()
            lp.copyFrom(attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            // 仅在 Android 9 及以上版本设置刘海屏显示模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                // attributes is assigned inside the version check, so below Android 9 the
                // full-width layout set above is not applied either.
                attributes = lp
            }
        }
        binding.tvdialogTitle.text = "您的密码"
        binding.tvdialogContent.text = "请记住您账号随机生成的密码，以后可通过该密码进行登录：${msg}"
        binding.btdialogRelogin.text = "确定"
        binding.btdialogRelogin.setOnClickListener(::onReloginClick)
    }
}
