/*
 * Shows a list of strings as a single-choice list, reports the picked entry through
 * OnSelectListener, and then closes. mode, set through setTypeAndContents or
 * setTypeContentsLevels, is passed to SingleChoiceAdapter and picks the title and the role of the
 * tvCancle button. onCreate reads contents, mode and levels once, so the setters must be called
 * before the dialog is first shown. In mode 1 the button clears the choice by reporting an empty
 * string.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.SingleChoiceAdapter
import app.common.DebugLog
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.databinding.DialogSelectTypeBinding

class SelectTypeDialog2(context: Context) : Dialog(context) {
    lateinit var binding: DialogSelectTypeBinding

    private val logTag = "CommonDialog"
    var mode = 0
    var contents: MutableList<String> = mutableListOf()
    /**
     * levels is indexed by the same position as contents. When the adapter reports a non-zero
     * type, levels must hold more entries than that position; with setTypeAndContents it stays
     * empty.
     */
    private var levels: List<String> = emptyList()

    interface OnSelectListener {
        // type echoes the type the adapter reported, or mode when clearing; string2 is null for
        // type 0 and for a clear.
        fun onSelected(type: Int, string: String, string2: String?) // string2表示类型等级
    }

    private var listener: OnSelectListener? = null

    fun setListener(listener: OnSelectListener) {
        this.listener = listener
    }

    fun setTypeAndContents(type: Int, contents: MutableList<String>) {
        this.mode = type
        this.contents = contents
    }

    fun setTypeContentsLevels(type: Int, contents: MutableList<String>, levels: MutableList<String>) {
        this.mode = type
        this.contents = contents
        this.levels = levels
    }

    fun onCloseClick(view: View) {
        dismiss()
    }

    fun onClearClick(view: View) {      // 清除已选
        // Reporting an empty string with a null level lets the caller reset its current choice.
        listener?.onSelected(mode, "", null)
        dismiss()
    }

    fun onCancelClick(view: View){
        dismiss()
    }

    fun onExitClick(view: View){
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化dialog
        binding = DataBindingUtil.inflate(
            layoutInflater,
            IdResources.I,
            null, false
        )
        setContentView(binding.root)

        window?.let { window ->
            val screenWidth = context.resources.displayMetrics.widthPixels
            // For example, a 720 px wide screen gives a 576 px dialog.
            val dialogWidth = (screenWidth * 0.8).toInt()
            window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }

        // The first item is logged only when contents holds at least one item.
        if (contents.isNotEmpty()) DebugLog.instance.logDebug(logTag, contents[0])

        binding.rvTypeList.layoutManager = LinearLayoutManager(context)
        val adapter = SingleChoiceAdapter(contents, mode)
        binding.rvTypeList.adapter = adapter

        var selectedType = ""
        var selectedLevel = ""
        adapter.setOnItemSelectedListener(object : SingleChoiceAdapter.OnItemSelectedListener {
            override fun onItemSelected(position: Int, string: String, type: Int) {
                // Type 0 forwards only the chosen string. Any other type also looks up levels at
                // the same position, e.g. position 2 with levels ["L1","L2","L3"] sends "L3".
                if (type == 0) {
                    selectedType = string           // 所选类型
                    listener?.onSelected(type, selectedType, null)
                    dismiss()
                } else {
                    selectedType = string
                    selectedLevel = levels[position]
                    listener?.onSelected(type, selectedType, selectedLevel)
                    dismiss()
                }
            }
        })

        // 设置各种属性
        when (mode) {
            // Modes 0, 2 and 3 hide the button and bind a plain dismiss handler; mode 1 shows it
            // as a clear action. Any other mode leaves the title and button as the layout defines
            // them.
            0 -> {
                binding.tvTitleTips.text = "请选择项目类型"
                binding.tvCancle.text = "取消"
                if (binding.tvCancle.visibility == View.VISIBLE) {
                    binding.tvCancle.visibility = View.GONE
                }
                // 取消点击事件
                binding.tvCancle.setOnClickListener(this::onCloseClick)
            }
            // Only this mode makes the button visible and wires it to onClearClick, which reports
            // an empty selection before dismissing.
            1 -> {
                binding.tvTitleTips.text = "请选择项目关系"
                binding.tvCancle.text = "清除已选"
                if (binding.tvCancle.visibility != View.VISIBLE) {
                    binding.tvCancle.visibility = View.VISIBLE
                }
                // 清除已选点击事件
                binding.tvCancle.setOnClickListener(this::onClearClick)
            }
            2 -> {
                binding.tvTitleTips.text = "请选择项目级别"
                binding.tvCancle.text = "取消"
                if (binding.tvCancle.visibility == View.VISIBLE) {
                    binding.tvCancle.visibility = View.GONE
                }
                // 取消点击事件
                binding.tvCancle.setOnClickListener(this::onCancelClick)
            }
            3 -> {
                binding.tvTitleTips.text = "请选择项目"
                binding.tvCancle.text = "取消"
                if (binding.tvCancle.visibility == View.VISIBLE) {
                    binding.tvCancle.visibility = View.GONE
                }
                // 取消点击事件
                binding.tvCancle.setOnClickListener(this::onExitClick)
            }
        }
    }
}
