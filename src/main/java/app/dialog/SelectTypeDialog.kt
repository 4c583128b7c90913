/*
 * Shows a single-choice list of entries and, in delete mode, reports the chosen entry and its
 * level to a listener. setData supplies the position, the entries and a parallel levels list.
 * onCreate builds the adapter and two Ref boxes that TypeItemListener writes and the click handler
 * reads. Only when position is 4 does the cancel button become a visible "confirm delete" button
 * that calls onConfirmClick.
 */
package app.dialog

import app.adapter.SingleChoiceAdapter
import app.common.DebugLog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadato.costcontroll.R
import com.quadato.costcontroll.databinding.DialogSelectTypeBinding
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class SelectTypeDialog(context: Context) : Dialog(context) {
    private lateinit var binding: DialogSelectTypeBinding
    private val tag = "CommonDialog"

    // 分类内容列表
    private var  contents: List<String> = ArrayList()
    // 分类层级列表
    private var  levels: List<String> = ArrayList()
    /**
     * Returns levels, indexed by the same row position as contents.
     */
    val IDs get() = levels
    private var position = 0

    fun setData(position: Int, contents: List<String> , levels: List<String>) {
        this.position = position
        this.contents  = contents
        this.levels = levels
    }

    private var listener: OnTypeSelectedListener? = null

    fun setListener(listener: OnTypeSelectedListener) {
        this.listener = listener
    }

    interface OnTypeSelectedListener {
        fun onTypeSelected(position: Int, name: String, level: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化布局绑定
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_select_type, null, false)
        setContentView(binding.root)

        // 设置对话框样式
        window?.apply {
            setLayout(
                (context.resources.displayMetrics.widthPixels * 0.8).toInt(), // 宽度 80% 屏幕
                WindowManager.LayoutParams.WRAP_CONTENT // 高度自适应
            )
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Reads the first entry, so contents must not be empty when the dialog is created.
        DebugLog.instance.logDebug(tag, contents[0])
        // 1. 设置布局管理器（必须，否则列表无法显示）
        binding.rvTypeList.layoutManager = LinearLayoutManager(context)

        // 2. 设置 Adapter（传入数据列表和位置）
        val adapter = SingleChoiceAdapter(
             contents, position
        )
        binding.rvTypeList.adapter = adapter

        // 由监听器写入、确认按钮读取的选中项
        val typeName = Ref.ObjectRef<String>()
        // Both boxes start empty, so a confirm with no recorded selection passes empty strings to
        // the listener.
        typeName.element = ""
        val typeId = Ref.ObjectRef<String>()
        typeId.element = ""

        // 3. 设置单选监听
        adapter.setOnItemSelectedListener(TypeItemListener(typeName, typeId, this@SelectTypeDialog))

        if(position == 4){
            binding.tvTitleTips.text = "请选择要删除的项目"
            binding.tvCancle.text = "确定删除"
            if(binding.tvCancle.visibility != View.VISIBLE){
                binding.tvCancle.visibility = View.VISIBLE
            }
            // The lambda reads the boxes at click time, so it sends the latest selection rather
            // than the values present when onCreate ran.
            binding.tvCancle.setOnClickListener { onConfirmClick(typeName.element, typeId.element, it) }
        }
    }

    class TypeItemListener(private val typeName: Ref.ObjectRef<String>, private val typeId: Ref.ObjectRef<String>, private val dialog: SelectTypeDialog
    ) :
        SingleChoiceAdapter.OnItemSelectedListener {
        override fun onItemSelected(position: Int, type: String, index: Int) {
            // A selection is recorded only when the adapter reports index 4; any other index
            // leaves the previous values in the boxes.
            if(index == 4){
                typeName.element = type
                typeId.element = dialog.IDs[position]
            }

        }
    }

    private fun onConfirmClick(typeName :String , typeId :String , v: View) {
        // With no listener set, the button only dismisses.
        listener?.onTypeSelected(position, typeName,typeId)
        dismiss()
    }
}
