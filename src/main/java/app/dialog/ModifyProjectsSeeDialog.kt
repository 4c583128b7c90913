/*
 * Shows an 80%-width dialog that, in mode 1, lists projects with check boxes and OK and Cancel
 * buttons. setData must be called before the dialog is first shown, since onCreate reads mode and
 * projects once to build the list. Each check toggle is forwarded straight to
 * ProjectCheckListener; the dialog keeps no selection state of its own. OK calls ConfirmListener
 * and then dismisses, while Cancel only dismisses; in any other mode no list, title or button
 * handler is set up.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CheckProjectsAdapter
import com.quadato.costcontroll.bean.recive.CheckProjectsForMember
import com.quadato.costcontroll.R
import com.quadato.costcontroll.databinding.DialogModifyProjectsSeeBinding

// 修改项目查看对话框
class ModifyProjectsSeeDialog(context: Context) : Dialog(context) {

    /**
     * Assigned in onCreate; touching it earlier throws.
     */
    private lateinit var binding: DialogModifyProjectsSeeBinding

    // 模式：0-默认模式，1-授权用户可查看项目模式
    private var mode = 0

    // 项目列表数据
    private var projects: List<CheckProjectsForMember> = ArrayList()

    private val TAG = "ModifyProjectsSeeDialog"

    // 项目勾选状态改变监听器
    private var projectListener: ProjectCheckListener? = null

    // 确认按钮监听器
    private var confirmListener: ConfirmListener? = null

    /**
     * 确认按钮点击事件处理
     */
    fun onOkClick(v: View) {
        // Confirm is reported before the dialog closes, so the listener can still read state it
        // gathered from the check callbacks.
        confirmListener?.onConfirm()
        dismiss()
    }

    /**
     * 取消按钮点击事件处理
     */
    fun onCancelClick(v: View) {
        dismiss()
    }

    /**
     * 设置项目勾选状态改变监听器
     * @param listener 项目勾选状态改变监听器
     */
    fun setProjectListener(listener: ProjectCheckListener) {
        projectListener = listener
    }

    /**
     * 设置确认按钮监听器
     * @param listener 确认按钮监听器
     */
    fun setConfirmListener(listener: ConfirmListener) {
        confirmListener = listener
    }

    /**
     * 设置数据和模式
     * @param mode 模式
     * @param contents 项目列表
     */
    fun setData(mode: Int, contents: List<CheckProjectsForMember>) {
        // Stored only; onCreate applies them once, so later calls do not refresh an already
        // created dialog.
        this.mode = mode
        this.projects = contents
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化视图绑定
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_modify_projects_see, null, false)
        setContentView(binding.root)

        // 设置窗口大小
        window?.apply {
            // Width is 80% of the screen width and height wraps content, e.g. 1080 px gives 864
            // px.
            setLayout((80 * 0.01 * this@ModifyProjectsSeeDialog.context.resources.displayMetrics.widthPixels).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        // 根据模式显示不同内容
        if (mode == 1) {
            // 设置标题
            binding.tvdialogTitlet.text = "授权用户可查看项目"
            binding.rvDialogContent.layoutManager = LinearLayoutManager(context)
            // The cast hands the adapter the same list object passed to setData.
            val adapter = CheckProjectsAdapter(projects as MutableList<CheckProjectsForMember>)
            binding.rvDialogContent.adapter = adapter

            // 设置条目勾选事件传递到 Dialog
            adapter.setCheckListener(object :CheckProjectsAdapter.OnCheckChangeListener{
                override fun onCheckChanged(checkProjectsForMember: CheckProjectsForMember, isChecked: Boolean) {
                    // Each toggle goes out at once, so the listener must track which projects are
                    // checked.
                    projectListener?.onProjectChecked(checkProjectsForMember, isChecked)

                }

            })
            // 设置确定按钮文本
            binding.btdialogOk.text = "确定"
            // 设置取消按钮文本
            binding.btdialogCancle.text = "取消"
            // 为确定按钮设置点击事件
            binding.btdialogOk.setOnClickListener { onOkClick(it) }
            // 为取消按钮设置点击事件
            binding.btdialogCancle.setOnClickListener { onCancelClick(it) }
        }
    }

    /**
     * 项目勾选状态改变监听器接口
     */
    interface ProjectCheckListener {
        /**
         * 项目勾选状态改变回调
         * @param project 被勾选的项目
         * @param isChecked 是否勾选
         */
        fun onProjectChecked(project: CheckProjectsForMember, isChecked: Boolean)
    }

    /**
     * 确认按钮监听器接口
     */
    interface ConfirmListener {
        /**
         * 确认按钮点击回调
         */
        fun onConfirm()
    }
}
