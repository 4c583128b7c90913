/*
 * Shows member names, each with a percentage taken from a parallel ratio list, and reports row
 * taps to a registered listener. Both lists are copied into fresh ArrayLists at construction and
 * in updateData, which then rebinds every row. A row takes its ratio from the same index of the
 * ratio list only when the two lists have equal length.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.DebugLog
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.LayoutResources

class MemberRatioAdapter(initialMemberList: List<String>, initialMemberRatioList: List<String>) :
    RecyclerView.Adapter<MemberRatioAdapter.MemberRatioViewHolder>() {
    private var memberList: ArrayList<String>
    private var ratioList: ArrayList<String>
    private var listener: OnRatioClickListener? = null

    init {
        this.memberList = ArrayList(initialMemberList)
        this.ratioList = ArrayList(initialMemberRatioList)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MemberRatioViewHolder, @SuppressLint("RecyclerView") i: Int) {

        // 获取数据
        val memberName = memberList.get(i)
        // If the lengths differ, for example 3 names and 2 ratios, every row shows "0" instead of
        // indexing the shorter list.
        val ratio = if (memberList.size == ratioList.size) ratioList.get(i) else "0"

        holder.nameView.text = memberName
        // A percent sign is appended to the ratio string, so "25" shows as 25%.
        holder.ratioView.text = "$ratio%"

        // 点击事件处理
        holder.itemView.setOnClickListener { v: View? ->
            if (listener != null) {
                // The index, name and ratio are captured when the row is bound; a full rebind
                // through updateData refreshes them.
                listener!!.onRatioClick(i, memberName, ratio)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MemberRatioViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutResources.itemMemberRatio, parent, false)

        return MemberRatioViewHolder(view)
    }

    // 设置点击监听器
    fun setOnRatioClickListener(listener: OnRatioClickListener) {
        // Only one listener is kept: each call replaces the previous one, and taps are ignored
        // until a listener is set.
        this.listener = listener
    }

    // 更新数据的方法
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newList: List<String>, newRatioList: List<String>) {
        DebugLog.logDebug("Adapter1", "更新数据: $newList")
        this.memberList = ArrayList(newList)
        this.ratioList = ArrayList(newRatioList)
        DebugLog.logDebug("Adapter", "更新数据: $memberList")
        notifyDataSetChanged()
        DebugLog.logDebug("Adapter", "更新数据完成，size=" + memberList.size)
    }

    override fun getItemCount(): Int {
        return memberList.size
    }

    // 点击回调接口
    interface OnRatioClickListener {
        /**
         * The ratio passed here is the shown value without the percent sign, or "0" when the two
         * lists differ in length.
         */
        fun onRatioClick(position: Int, memberName: String?, ratio: String?)
    }

    class MemberRatioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(IdResources.tvMemberRatioName)
        val ratioView: TextView = itemView.findViewById(IdResources.tvMemberRatioValue)

    }
}
