/*
 * Shows each CheckProjectsForMember as one checkbox row labelled with its project name. A row is
 * ticked only when is_see equals 1. User toggles go to the single OnCheckChangeListener registered
 * through setCheckListener. On each bind the old checkbox listener is detached before the state is
 * set, so recycled rows report nothing while they are being filled.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.bean.recive.CheckProjectsForMember

class CheckProjectsAdapter(private val projects: List<CheckProjectsForMember>) :
    RecyclerView.Adapter<CheckProjectsAdapter.CheckViewHolder>() {

    // 定义勾选监听接口
    interface OnCheckChangeListener {
        fun onCheckChanged(item: CheckProjectsForMember, isChecked: Boolean)
    }

    /**
     * Only one listener is held. A new call to setCheckListener replaces it, and toggles made
     * before any registration are dropped by the safe call.
     */
    private var listener: OnCheckChangeListener? = null

    class CheckViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox = itemView.findViewById(ResourceIds.projectCheckBox)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(IdResources.layoutCheckProject, parent, false)
        return CheckViewHolder(view)
    }

    override fun onBindViewHolder(holder: CheckViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = projects[position]

        // 设置项目名称
        holder.checkBox.text = item.pro_name

        // A recycled holder still carries a lambda that captured the previously bound item, so
        // assigning isChecked below would report that old item unless the lambda is removed first.
        holder.checkBox.setOnCheckedChangeListener(null)

        // A value of 1 ticks the box. A value of 0, and any other value such as 2, leaves it
        // unticked.
        if (item.is_see == 1) {
            holder.checkBox.isChecked = true
        }else if ( item.is_see == 0){
            holder.checkBox.isChecked = false
        }else{
            //其他情况默认为不选中
            holder.checkBox.isChecked = false
        }

        // 设置勾选状态变化监听器
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            // 通知监听器状态变化
            listener?.onCheckChanged(item, isChecked)
        }

        // 设置点击事件
        holder.itemView.setOnClickListener {
            // The row itself routes taps to ignoreClick, whose body is empty, so only the checkbox
            // reacts to the user.
            ignoreClick(it)
        }
    }

    private fun ignoreClick(view: View) {

    }

    override fun getItemCount(): Int {
        return projects.size
    }

    // 设置监听器
    fun setCheckListener(listener: OnCheckChangeListener) {
        this.listener = listener
    }
}
