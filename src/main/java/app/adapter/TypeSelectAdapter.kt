/*
 * Shows one checkbox per "a:b" entry and checks it when the part after the colon appears in
 * selectList. Every check change goes to OnSelectListener together with the entry and displayMode.
 * The adapter never changes selectList and keeps no checked state of its own, so what a row shows
 * after rebinding depends only on what selectList holds at that time.
 */
package app.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds

/**
 * 类型选择器 Adapter
 */
class TypeSelectAdapter(
    private val typeLsit: List<String>,
    private val selectList: List<String>,
    private val displayMode: Int
) : RecyclerView.Adapter<TypeSelectAdapter.CheckViewHolder>() {

    private var listener: OnSelectListener? = null
    private var selectedIndex = -1 // 当前选中的索引，-1 表示未选中

    // 选择事件监听接口，通过回调方式将用户的选择传递给外部
    interface OnSelectListener {
        fun onSelectChanged(position: Int, type: String, displayMode: Int, isSelected: Boolean)
    }

    /**
     * 设置选择事件监听器
     */
    fun setOnSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: CheckViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val content = typeLsit[position]
        // Mode 10 shows only the second colon-separated segment, so "a:b" shows "b"; other modes
        // show the whole entry.
        if (displayMode == 10) {
            // 显示模式为 10 时仅显示冒号后的部分
            val year = content.split(":")[1]
            holder.checkBox.text = year
        } else {
            holder.checkBox.text = content
        }

        // 根据传入的 selectList 设置复选框的初始状态
        val isSelected = selectList.contains(content.split(":")[1])
        // Clearing the listener first keeps the isChecked assignment from firing the listener left
        // by a previous binding on a recycled holder.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = isSelected

        // 根据选中状态设置文本颜色
        holder.checkBox.setTextColor(
            Color.parseColor(if (isSelected) "#1952D3" else "#3D3D3D")
        )

        // 添加点击监听器，用于处理复选框的点击事件
        holder.checkBox.setOnCheckedChangeListener { button, isChecked ->
            listener?.onSelectChanged(position, content, displayMode, isChecked)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckViewHolder {
        // 加载布局文件并创建新的视图持有者
        val view = LayoutInflater.from(parent.context).inflate(IdResources.layoutTypeItem, parent, false)
        return CheckViewHolder(view)
    }

    override fun getItemCount() = typeLsit.size

    class CheckViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox = itemView.findViewById(ResourceIds.resIdCheckBox)
    }
}
