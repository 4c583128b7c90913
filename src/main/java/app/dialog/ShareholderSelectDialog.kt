/*
 * Shows a dialog for picking a person from a list and confirming a name. Mode 0 asks for a
 * shareholder name and share ratio, and modes 1 to 4 ask only for a name. setMemberData must be
 * called before the dialog is first shown, because onCreate reads mode, memberList and phoneList
 * once to set up the fields, the adapter and the button handlers. Tapping a row fills the name
 * field and, outside mode 0, copies the matching phoneList entry into the second field. Each
 * confirm handler checks the fields, passes mode and both texts to the Listener, then dismisses,
 * while each cancel handler only dismisses.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MemberSelectAdapter
import app.common.ToastHelper
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.databinding.DialogSelectGudongBinding

/***
 *    1、选择股东（填写名称和占比）
 *    2、选择人员（填写名称）
 */
class ShareholderSelectDialog(context: Context) : Dialog(context) {

    private lateinit var binding: DialogSelectGudongBinding
    /**
     * Chooses the layout and handlers in onCreate: 0 keeps the ratio field visible and typed by
     * hand, and any other value hides it. For a value outside 0 to 4 the when block attaches no
     * click listeners, so both buttons do nothing.
     */
    private var mode = 0
    private var listener: Listener? = null
    private var memberList: List<String> = arrayListOf()
    /**
     * Read by the same position as memberList, so outside mode 0 it must have an entry for every
     * member row, or selecting that row throws IndexOutOfBoundsException.
     */
    private var phoneList: List<String> = arrayListOf()
    private val tag = "CommonDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, IdResources.layoutSelectGudong, null, false)
        setContentView(binding.root)

        val window = window
        if (window != null) {
            val screenWidth = context.resources.displayMetrics.widthPixels
            // Sizes the dialog to 80% of screen width, for example 1080 px becomes 864 px, while
            // the height follows the content.
            val desiredWidthPx = (screenWidth * 0.8).toInt()
            window.setLayout(desiredWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Replaces the default window background with a transparent one, so only the inflated
            // layout's own drawing shows.
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }

        if (mode == 0) {
            if (binding.etMemberRatio.visibility != View.VISIBLE) {
                binding.etMemberRatio.visibility = View.VISIBLE
            }
        } else {
            if (binding.etMemberRatio.visibility == View.VISIBLE) {
                binding.etMemberRatio.visibility = View.GONE
            }
        }
        binding.rvMemberList.layoutManager = LinearLayoutManager(context)
        val adapter = MemberSelectAdapter(memberList)
        binding.rvMemberList.adapter = adapter

        adapter.setOnMemberSelectListener(object : MemberSelectAdapter.OnMemberSelectListener {
            override fun onMemberSelected(member: String?, pos: Int) {
                binding.etMemberName.setText(member)
                // In modes 1 to 4 the hidden ratio field holds the selected member's phoneList
                // entry, which confirm later sends as the third argument.
                if (mode != 0) {
                    binding.etMemberRatio.setText(phoneList[pos])
                }
            }
        })
        when (mode) {
            0 -> {
                binding.tvTitleTips.text = "请选择项股东信息"
                binding.tvOk.text = "确定"
                binding.tvCancle.text = "取消"
                binding.tvOk.setOnClickListener { confirmWithRatio(it) }
                binding.tvCancle.setOnClickListener { cancelAdd(it) }
            }
            1 -> {
                binding.etMemberName.hint = "请选择名字"
                // Stops the name from being typed, so in these modes it can only come from tapping
                // a list row.
                binding.etMemberName.isFocusable = false
                binding.tvTitleTips.text = "请选择创建人"
                binding.tvOk.text = "确定"
                binding.tvCancle.text = "取消"
                binding.tvOk.setOnClickListener { confirmCreator(it) }
                binding.tvCancle.setOnClickListener { cancelCreator(it) }
            }
            2 -> {
                binding.etMemberName.hint = "请选择名字"
                binding.etMemberName.isFocusable = false
                binding.tvTitleTips.text = "请选择复核人"
                binding.tvOk.text = "确定"
                binding.tvCancle.text = "取消"
                binding.tvOk.setOnClickListener { confirmReviewer(it) }
                binding.tvCancle.setOnClickListener { cancelReviewer(it) }
            }
            3 -> {
                binding.etMemberName.hint = "请选择名字"
                binding.etMemberName.isFocusable = false
                binding.tvTitleTips.text = "请选择修改人员"
                binding.tvOk.text = "确定"
                binding.tvCancle.text = "取消"
                binding.tvOk.setOnClickListener { confirmModifier(it) }
                binding.tvCancle.setOnClickListener { cancelModifier(it) }
            }
            4 -> {
                binding.etMemberName.hint = "请选择名字"
                binding.etMemberName.isFocusable = false
                binding.tvTitleTips.text = "请选择删除人员"
                binding.tvOk.text = "确定"
                binding.tvCancle.text = "取消"
                binding.tvOk.setOnClickListener { confirmDelete(it) }
                binding.tvCancle.setOnClickListener { cancelDelete(it) }
            }
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * onCreate runs only on the first show, so calling this afterwards updates the fields but not
     * the list, title or handlers already built.
     */
    fun setMemberData(mode: Int, memberTmpList: List<String>, phoneTmpList: List<String>) {
        this.mode = mode
        this.memberList = memberTmpList
        this.phoneList = phoneTmpList
    }

    /**
     * 确定
     */
    private fun confirmWithRatio(view: View) {
        // Text made only of spaces passes this check, because isNullOrEmpty looks only for null or
        // zero length.
        if (binding.etMemberName.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(context, "股东名称不可为空")
        } else if (binding.etMemberRatio.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(context, "股东占比不可为空")
        } else {
            // Here the third argument is the ratio the user typed.
            listener?.onConfirm(mode, binding.etMemberName.text.toString(), binding.etMemberRatio.text.toString())
            dismiss()
        }
    }

    /**
     * 取消
     */
    private fun cancelAdd(view: View) {
        dismiss()
    }

    /**
     * 确定
     */
    private fun confirmCreator(view: View) {
        if (binding.etMemberName.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(context, "人员名称不可为空")
        } else {
            // The third argument is whatever the hidden ratio field holds: the phoneList entry
            // copied by the last row tap.
            listener?.onConfirm(mode, binding.etMemberName.text.toString(), binding.etMemberRatio.text.toString())
            dismiss()
        }
    }

    /**
     * 取消
     */
    private fun cancelCreator(view: View) {
        dismiss()
    }

    /**
     * 确定
     */
    private fun confirmReviewer(view: View) {
        if (binding.etMemberName.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(context, "人员名称不可为空")
        } else {
            listener?.onConfirm(mode, binding.etMemberName.text.toString(), binding.etMemberRatio.text.toString())
            dismiss()
        }
    }

    /**
     * 取消
     */
    private fun cancelReviewer(view: View) {
        dismiss()
    }

    /**
     * 确定
     */
    private fun confirmModifier(view: View) {
        if (binding.etMemberName.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(context, "人员名称不可为空")
        } else {
            listener?.onConfirm(mode, binding.etMemberName.text.toString(), binding.etMemberRatio.text.toString())
            dismiss()
        }
    }

    /**
     * 取消
     */
    private fun cancelModifier(view: View) {
        dismiss()
    }

    /**
     * 确定
     */
    private fun confirmDelete(view: View) {
        if (binding.etMemberName.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(context, "人员名称不可为空")
        } else {
            listener?.onConfirm(mode, binding.etMemberName.text.toString(), binding.etMemberRatio.text.toString())
            dismiss()
        }
    }

    /**
     * 取消删除
     */
    private fun cancelDelete(view: View) {
        dismiss()
    }

    // 设置按钮点击监听器的接口
    interface Listener {
        /**
         * memberPhone carries the typed ratio when mode is 0 and the selected phoneList entry for
         * the other modes.
         */
        fun onConfirm(mode: Int, memberName: String, memberPhone: String)
    }

}
