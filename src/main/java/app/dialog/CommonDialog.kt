/*
 * Builds a reusable confirmation dialog whose title, message, buttons and click handlers are
 * picked by an integer dialog type, and turns each tap into EventBus posts followed by dismiss.
 * Callers pick one setter to store the type and the data the later event needs, then show the
 * dialog, and onCreate reads those fields once to fill the layout. The setters share fields, so an
 * event carries whatever values were last stored. For type 0 the confirm button is locked behind a
 * ten-second countdown coroutine, which onStop cancels and onStart restarts.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.quadato.costcontroll.R
import com.quadato.costcontroll.bean.events.DeleteGuDongEvent
import com.quadato.costcontroll.bean.events.DeletePicAddEditEvent
import com.quadato.costcontroll.bean.events.DeletePicEvent
import com.quadato.costcontroll.bean.events.FeiYongEvent
import com.quadato.costcontroll.bean.events.HideStateEvent
import com.quadato.costcontroll.bean.events.RoleEvent
import com.quadato.costcontroll.databinding.DialogTipsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * The handlers below are attached in onCreate; each one posts its events (if any) before calling
 * dismiss, so subscribers get the data even though the dialog then closes.
 */
class CommonDialog(context: Context) : Dialog(context) {
    private lateinit var binding: DialogTipsBinding
    /**
     * Read only in onCreate, so it must be set before the first show; a setter called later
     * changes the posted data but not the layout. Left at 0, the dialog shows the type 0 content.
     */
    private var dialogType = 0
    private var itemId = 0
    private var index = 0
    private var addEditType = 0
    private var sortIndex = 0
    private var flag = 0
    /**
     * Null for every type except 0, so the countdown restart in onStart can only happen for that
     * type.
     */
    private var countdownJob: Job? = null
    /**
     * Runs on the main thread, so the countdown can touch views directly; SupervisorJob keeps one
     * cancelled countdown from cancelling the scope, which lets startCountdown launch again.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var contents: MutableList<String> = mutableListOf()
    private val tag = "CommonDialog"
    private var proName = ""
    private var itemNo = ""
    private var picId = ""
    private var url = ""
    private var urlId = ""

    private fun onDeletePicOk(view: View) {
        EventBus.getDefault().post(DeletePicEvent(0, picId, index))
        dismiss()
    }

    private fun onDeletePicCancel(view: View) {
        dismiss()
    }

    private fun onDeletePicAddEditOk(view: View) {
        // Sends every field stored by setPicEditInfo; itemId and index are also written by other
        // setters, so they must come from the matching setter call.
        EventBus.getDefault().post(DeletePicAddEditEvent(addEditType, itemId, url, urlId, sortIndex, index, flag))
        dismiss()
    }

    private fun onDeletePicAddEditCancel(view: View) {
        dismiss()
    }

    private fun onExitTeamCancel(view: View) {
        dismiss()
    }

    private fun onDeleteStockOk(view: View) {
        // Uses itemId from setTypeAndItemId with a fixed first argument of 1.
        EventBus.getDefault().post(DeleteGuDongEvent(1, itemId))
        dismiss()
    }

    private fun onDeleteStockCancel(view: View) {
        dismiss()
    }

    private fun onInfoOk(view: View) {
        dismiss()
    }

    private fun onDeleteItemOk(view: View) {
        // The first argument tells the subscriber which action was confirmed: 3 here, 4 for
        // confirm and 5 for revoke, each with the proName and itemNo from setItemInfo.
        EventBus.getDefault().post(FeiYongEvent(3, proName, itemNo))
        // Also posted on cancel, so subscribers get HideStateEvent(0) whichever button closes the
        // dialog.
        EventBus.getDefault().post(HideStateEvent(0))
        dismiss()
    }

    private fun onDeleteItemCancel(view: View) {
        EventBus.getDefault().post(HideStateEvent(0))
        dismiss()
    }

    private fun onConfirmItemOk(view: View) {
        EventBus.getDefault().post(FeiYongEvent(4, proName, itemNo))
        EventBus.getDefault().post(HideStateEvent(0))
        dismiss()
    }

    private fun onConfirmItemCancel(view: View) {
        EventBus.getDefault().post(HideStateEvent(0))
        dismiss()
    }

    private fun onExitTeamOk(view: View) {
        // Takes no stored data, which is why type 0 needs no setter beyond the type itself.
        EventBus.getDefault().post(RoleEvent(1, "exit_team"))
        dismiss()
    }

    private fun onRevokeOk(view: View) {
        EventBus.getDefault().post(FeiYongEvent(5, proName, itemNo))
        EventBus.getDefault().post(HideStateEvent(0))
        dismiss()
    }

    private fun onRevokeCancel(view: View) {
        EventBus.getDefault().post(HideStateEvent(0))
        dismiss()
    }

    private fun onRegisterOk(view: View) {
        EventBus.getDefault().post(HideStateEvent(0))
        dismiss()
    }

    private fun onLogoutOk(view: View) {
        EventBus.getDefault().post(HideStateEvent(0))
        dismiss()
    }

    private fun onLogoutCancel(view: View) {
        dismiss()
    }

    /**
     * Stores only the type and the list; no handler or layout step here reads the list.
     */
    fun setContents(dialogType1: Int, list: MutableList<String>) {
        dialogType = dialogType1
        contents = list
    }

    fun setTypeAndItemId(dialogType1: Int, id: Int) {
        dialogType = dialogType1
        itemId = id
    }

    fun setItemInfo(dialogType1: Int, proName1: String, itemNo1: String) {
        dialogType = dialogType1
        proName = proName1
        itemNo = itemNo1
    }

    /**
     * Used for type 8; index is also overwritten by setPicEditInfo.
     */
    fun setPicInfo(dialogType1: Int, picId: String, index: Int) {
        dialogType = dialogType1
        this.picId = picId
        this.index = index
    }

    /**
     * Used for type 9; writes all eight fields that onDeletePicAddEditOk posts.
     */
    fun setPicEditInfo(dialogType: Int, type: Int, itemId: Int, url: String, urlId: String, sortIndex: Int, index: Int, flag: Int) {
        this.dialogType = dialogType
        this.addEditType = type
        this.itemId = itemId
        this.url = url
        this.urlId = urlId
        this.sortIndex = sortIndex
        this.index = index
        this.flag = flag
    }

    /**
     * Cancelling first keeps two countdowns from updating the same button at once.
     */
    private fun startCountdown(view: View, seconds: Int) {
        countdownJob?.cancel() // 取消之前的计时任务
        countdownJob = scope.launch {
            // The cast means the view passed in must be a TextView, as btdialogOk is.
            countdown(view as TextView, seconds)
        }
    }

    /**
     * Example with seconds = 10: the button reads 确定9 after one second, then 确定8, and so on to 确定0
     * after ten seconds; the loop then ends and the final block restores the plain label, white
     * text and clickability.
     */
    private suspend fun countdown(button: TextView, seconds: Int) {
        // The launched coroutine starts only after onCreate returns, so this runs after
        // setOnClickListener, which makes a view clickable again; disabling here keeps the button
        // locked.
        button.isClickable = false // 禁用按钮
        var remainingTime = seconds

        // A seconds value of 0 or less skips the loop and unlocks the button at once.
        while (remainingTime > 0) {
            delay(1000) // 延迟 1 秒
            remainingTime--
            withContext(Dispatchers.Main) { // 主线程更新 UI
                button.text = "确定" + remainingTime // 更新按钮文字
                button.setTextColor(Color.GRAY) // 设置按钮文字颜色
            }
        }

        withContext(Dispatchers.Main) { // 主线程更新 UI
            button.text = "确定"
            button.isClickable = true // 恢复按钮可点击
            button.setTextColor(Color.WHITE) // 恢复按钮文字颜色
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()
        // True only after onStop cancelled an unfinished countdown. On the first start the job is
        // still active, and if it ended normally it is not cancelled, so neither case restarts.
        if (countdownJob?.isCancelled == true) {
            // Resets the label to the full count so the restarted countdown counts down from 10
            // again.
            binding.btdialogOk.text = "确定10"
            binding.btdialogOk.setTextColor(Color.GRAY)
            startCountdown(binding.btdialogOk, 10)
        }
    }

    override fun onStop() {
        // Stops the coroutine while the dialog is hidden; onStart sees the cancelled state and
        // starts over.
        countdownJob?.cancel()
        super.onStop()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before onStart touches btdialogOk, and onCreate runs before
        // onStart.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_tips, null, false)
        setContentView(binding.root)

        window?.apply {
            // Width is 80% of the screen: a 1080-pixel-wide display gives (1080 * 0.8).toInt() =
            // 864 pixels, while the height follows the content.
            val width = (this@CommonDialog.context.resources.displayMetrics.widthPixels * 0.8).toInt()
            setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            // A transparent window background lets the layout draw its own shape without the
            // default dialog frame.
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        // No branch handles any other value, so an unknown type leaves the layout's default texts
        // and no click handlers set here.
        when (dialogType) {
            0 -> {
                // Types 0 to 6 force the message visible; types 7 to 9 keep whatever visibility
                // the layout sets.
                if (binding.tvdialogContentt.visibility != View.VISIBLE) {
                    binding.tvdialogContentt.visibility = View.VISIBLE
                }
                binding.tvdialogTitlet.text = "退出团队"
                binding.tvdialogContentt.text = "您真的要退出该团队吗？若您是团队创建者，该团队会解散并且删除团队信息！"
                // The label starts at the full count and in gray so it matches what countdown
                // shows until its first one-second tick.
                binding.btdialogOk.text = "确定10"
                binding.btdialogOk.setTextColor(Color.GRAY)
                binding.btdialogCancle.text = "取消"
                startCountdown(binding.btdialogOk, 10)
                binding.btdialogOk.setOnClickListener { onExitTeamOk(it) }
                binding.btdialogCancle.setOnClickListener { onExitTeamCancel(it) }
            }
            1 -> {
                if (binding.tvdialogContentt.visibility != View.VISIBLE) {
                    binding.tvdialogContentt.visibility = View.VISIBLE
                }
                binding.tvdialogTitlet.text = "删除当前股东"
                binding.tvdialogContentt.text = "您确定要删除当前添加的股东吗？"
                binding.btdialogOk.text = "确定"
                binding.btdialogCancle.text = "取消"
                binding.btdialogOk.setOnClickListener { onDeleteStockOk(it) }
                binding.btdialogCancle.setOnClickListener { onDeleteStockCancel(it) }
            }
            2 -> {
                if (binding.tvdialogContentt.visibility != View.VISIBLE) {
                    binding.tvdialogContentt.visibility = View.VISIBLE
                }
                binding.tvdialogTitlet.text = "提示信息"
                binding.tvdialogContentt.text = "提交成功！\n可继续上传成控文件"
                binding.btdialogOk.text = "确定"
                binding.btdialogCancle.text = "取消"
                // Types 2 and 6 hide cancel and only set a handler on confirm, leaving a single
                // button.
                binding.btdialogCancle.visibility = View.GONE
                binding.btdialogOk.setOnClickListener { onInfoOk(it) }
            }
            3 -> {
                if (binding.tvdialogContentt.visibility != View.VISIBLE) {
                    binding.tvdialogContentt.visibility = View.VISIBLE
                }
                binding.tvdialogTitlet.text = "删除"
                binding.tvdialogContentt.text = "您确定要删除当前项吗？"
                binding.btdialogOk.text = "确定"
                binding.btdialogCancle.text = "取消"
                binding.btdialogOk.setOnClickListener { onDeleteItemOk(it) }
                binding.btdialogCancle.setOnClickListener { onDeleteItemCancel(it) }
            }
            4 -> {
                if (binding.tvdialogContentt.visibility != View.VISIBLE) {
                    binding.tvdialogContentt.visibility = View.VISIBLE
                }
                binding.tvdialogTitlet.text = "复核确认"
                binding.tvdialogContentt.text = "您确定要确认当前项吗？"
                binding.btdialogOk.text = "确定"
                binding.btdialogCancle.text = "取消"
                binding.btdialogOk.setOnClickListener { onConfirmItemOk(it) }
                binding.btdialogCancle.setOnClickListener { onConfirmItemCancel(it) }
            }
            5 -> {
                if (binding.tvdialogContentt.visibility != View.VISIBLE) {
                    binding.tvdialogContentt.visibility = View.VISIBLE
                }
                binding.tvdialogTitlet.text = "撤销"
                binding.tvdialogContentt.text = "您确定要撤销当前项的复核确认吗？"
                binding.btdialogOk.text = "确定"
                binding.btdialogCancle.text = "取消"
                binding.btdialogOk.setOnClickListener { onRevokeOk(it) }
                binding.btdialogCancle.setOnClickListener { onRevokeCancel(it) }
            }
            6 -> {
                if (binding.tvdialogContentt.visibility != View.VISIBLE) {
                    binding.tvdialogContentt.visibility = View.VISIBLE
                }
                binding.btdialogCancle.visibility = View.GONE
                binding.tvdialogTitlet.text = "注册用户"
                binding.tvdialogContentt.text = "恭喜，账户注册成功！"
                binding.btdialogOk.text = "确定"
                binding.btdialogOk.setOnClickListener { onRegisterOk(it) }
            }
            7->{
                binding.tvdialogTitlet.text = "注销账号"
                // Only confirm gets its text set here; the cancel label comes from the layout.
                binding.tvdialogContentt.text = "确认后，后台将收到您的确认并在数个工作日内注销，在此期间若想继续使用仍可重新登录！"
                binding.btdialogOk.text = "确定"
                binding.btdialogOk.setOnClickListener { onLogoutOk(it) }
                binding.btdialogCancle.setOnClickListener { onLogoutCancel(it) }
            }
            8->{
                // Types 8 and 9 show the same texts and differ only in which event their confirm
                // posts: 8 sends DeletePicEvent with picId and index, 9 sends
                // DeletePicAddEditEvent.
                binding.tvdialogTitlet.text = "删除图片"
                binding.tvdialogContentt.text = "确认后该图片将被删除！"
                binding.btdialogOk.text = "确定"
                binding.btdialogCancle.text = "取消"
                binding.btdialogOk.setOnClickListener { onDeletePicOk(it) }
                binding.btdialogCancle.setOnClickListener { onDeletePicCancel(it) }
            }
            9->{
                binding.tvdialogTitlet.text = "删除图片"
                binding.tvdialogContentt.text = "确认后该图片将被删除！"
                binding.btdialogOk.text = "确定"
                binding.btdialogCancle.text = "取消"
                binding.btdialogOk.setOnClickListener { onDeletePicAddEditOk(it) }
                binding.btdialogCancle.setOnClickListener { onDeletePicAddEditCancel(it) }
            }
        }
    }
}
