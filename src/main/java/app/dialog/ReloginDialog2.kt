/*
 * Shows a notice whose title is given and whose body is a maintenance-window sentence built from
 * content, with one button that ends the app's process. content must hold at least one ';'. For
 * example "08:00;10:00" shows 08:00 as the start and 10:00 as the end, and any text after a second
 * ';' is ignored.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.databinding.DialogReloginBinding

class ReloginDialog2(
    context: Context,
    private val title: String, private val content: String
) : Dialog(context) {
    lateinit var binding: DialogReloginBinding

    /**
     * Kills the app's own process by its pid, then calls System.exit.
     */
    fun onReloginClick(view: View) {
        Process.killProcess(Process.myPid()) // 杀死进程
        System.exit(0) // 退出程序
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化dialog
        binding = DataBindingUtil.inflate(
            layoutInflater,
            IdResources.D,
            null, false
        )
        setContentView(binding.root)

        window?.let { window ->
            val params = WindowManager.LayoutParams()
            // Copying the current attributes first keeps the window's other settings, so only the
            // width and height are replaced.
            params.copyFrom(window.getAttributes())

            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }

        // 显示基本数据设置
        binding.run {
            // title
            tvdialogTitle.text = title
            // content
            tvdialogContent.text = "系统维护中，维护时间：" + content.split(";")[0] +
                    "至" + content.split(";")[1] + "。"
            btdialogRelogin.text = "确定"
        }

        // onclick
        binding.btdialogRelogin.setOnClickListener(this::onReloginClick)
    }
}
