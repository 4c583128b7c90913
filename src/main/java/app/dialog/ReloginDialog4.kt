/*
 * Shows a full-width dialog with a title and a message saying the user must log in again. Its
 * confirm button opens LoginActivity.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.quadato.costcontroll.R
import com.quadato.costcontroll.activities.login.LoginActivity
import com.quadato.costcontroll.databinding.DialogReloginBinding

class ReloginDialog4 (context: Context,private val title:String,private val content:String): Dialog(context){
    private lateinit var binding : DialogReloginBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated here rather than in the constructor, so its fields exist only
        // after onCreate.
        binding = DataBindingUtil.inflate(layoutInflater,R.layout.dialog_relogin,null,false)
        setContentView(binding.root)
        //设置window属性
        val params:   WindowManager.LayoutParams
        val dialogWindow = window
        // The size is set after setContentView, so the width and height apply to the window the
        // content now uses.
        if (dialogWindow != null) {
            params = WindowManager.LayoutParams()
            // Copying the current attributes first keeps every other window setting, and only the
            // size is replaced.
            params.copyFrom(dialogWindow.attributes)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialogWindow.attributes = params
        }

        binding.tvdialogTitle.text = title
        // The given text gets a suffix meaning "you need to log in again".
        binding.tvdialogContent.text = "${content}，您需要重新登录。"
        binding.btdialogRelogin.text = "确定"
        binding.btdialogRelogin.setOnClickListener {this.onReloginClick(it)}
    }

    private fun onReloginClick(view: View){
        val intent = Intent(context, LoginActivity::class.java)
        // The dialog's own context starts the activity; nothing here dismisses the dialog.
        context.startActivity(intent)
    }

}
