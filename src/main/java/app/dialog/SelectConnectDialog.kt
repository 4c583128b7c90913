/*
 * Shows a checkable list of names and returns every checked name with its matching ID. setData
 * supplies parallel name and ID lists plus optional levels for the adapter. onCreate builds the
 * list and creates two empty lists that ConnectItemListener fills as rows are checked and empties
 * as they are unchecked. Confirm passes those same lists, with the position given to setData, to
 * the listener and then dismisses.
 */
package app.dialog

import app.adapter.TypeCheckAdapter
import app.common.DebugLog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadato.costcontroll.R
import com.quadato.costcontroll.databinding.DialogSelectConnectBinding
import java.util.ArrayList

class SelectConnectDialog(context: Context) : Dialog(context) {
    private lateinit var binding: DialogSelectConnectBinding
    private val tag = "CommonDialog"

    // 分类名称列表
    private var  names =  mutableListOf<String>()
    // 分类ID列表
    private var  ids =  mutableListOf<String>()
    private var  levels: MutableList<String>? = null
    /**
     * ConnectItemListener reads this by adapter row position, so ids must line up index for index
     * with names.
     */
    val IDs get() = ids
    private var position = 0

    fun setData(position: Int, conTempListName: MutableList<String> , conTempListId: MutableList<String> , levels: MutableList<String>?) {
        this.position = position
        this.names  = conTempListName
        this.ids = conTempListId
        this.levels = levels
    }

    private var listener: OnConnectSelectedListener? = null

    fun setListener(listener: OnConnectSelectedListener) {
        this.listener = listener
    }

    interface OnConnectSelectedListener {
        fun onConnectSelected(position: Int, names: ArrayList<String>, ids: ArrayList<String>)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化布局绑定
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_select_connect, null, false)
        setContentView(binding.root)

        // 设置对话框样式
        window?.apply {
            setLayout(
                (context.resources.displayMetrics.widthPixels * 0.8).toInt(), // 宽度 80% 屏幕
                WindowManager.LayoutParams.WRAP_CONTENT // 高度自适应
            )
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Reads the first name, so setData must have supplied a non-empty list before the dialog
        // is created.
        DebugLog.instance.logDebug(tag, names[0])
        // 1. 设置布局管理器（必须，否则列表无法显示）
        binding.rvTypeList.layoutManager = LinearLayoutManager(context)

        // 2. 设置 Adapter（传入数据列表和层级）
        val adapter = TypeCheckAdapter(
             names, levels
        )
        binding.rvTypeList.adapter = adapter

        // These lists are shared by reference with the listener and the confirm click, so confirm
        // sees the selections as they stand when tapped.
        var typeNames = ArrayList<String>()
        var typeIds = ArrayList<String>()

        // 3. 设置勾选监听
        adapter.setOnTypeCheckedListener(ConnectItemListener(typeNames, typeIds, this@SelectConnectDialog))

        // 4. 底部按钮点击事件
        binding.tvOk.setOnClickListener { onConfirmClick(typeNames, typeIds, it) }
    }

    class ConnectItemListener(private val typeNames: MutableList<String>, private val typeIds: MutableList<String>, private val dialog: SelectConnectDialog
    ) :
        TypeCheckAdapter.OnTypeCheckedListener {
        /**
         * Checking appends the name and its ID; unchecking removes the pair at the first index of
         * that name. For example, checking row 0 "A" (id "10") and row 2 "B" (id "30") gives [A,
         * B] and [10, 30], and unchecking A then leaves [B] and [30]. With duplicate names, the
         * first matching pair is removed.
         */
        override fun onTypeChecked(position: Int, name: String, isChecked: Boolean) {
            if(isChecked){
                typeNames.add(name)
                typeIds.add(dialog.IDs[position])
            }else{
                if (typeNames.contains(name)) {
                    // 名称与 ID 按相同下标成对保存
                    val index = typeNames.indexOf(name)
                    typeNames.removeAt(index)
                    typeIds.removeAt(index)
                }
            }
        }
    }

    private fun onConfirmClick(typeName :ArrayList<String>, typeId :ArrayList<String>, v: View) {
        // The listener receives the live lists, not copies; with no listener set, confirm only
        // dismisses.
        listener?.onConnectSelected(position, typeName,typeId)
        dismiss()
    }
}
