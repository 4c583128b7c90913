/*
 * Lists member names as single-select rows. Tapping a row records its index, rebinds the whole
 * list so that only that row carries the highlight colour, and then passes the name and index to
 * the registered listener. The selection is held only as a position index.
 */
package app.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.LayoutResources

class MemberSelectAdapter(private var memberList: List<String>) :
    RecyclerView.Adapter<MemberSelectAdapter.MemberViewHolder>() {
    /**
     * -1 matches no position, so every row starts in the unselected colour.
     */
    private var selectedPosition = -1
    private var listener: OnMemberSelectListener? = null

    // 点击回调接口
    interface OnMemberSelectListener {
        fun onMemberSelected(memberName: String?, position: Int)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: MemberViewHolder, @SuppressLint("RecyclerView") i: Int) {
        // 获取数据
        val memberName = memberList.get(i)

        holder.nameView.text = memberName

        // 设置选中状态
        if (i == selectedPosition) {
            holder.nameView.setTextColor(Color.parseColor("#1952D3"))
        } else {
            holder.nameView.setTextColor(Color.parseColor("#3D3D3D"))
        }

        // 点击事件处理
        holder.itemView.setOnClickListener { v: View? ->
            selectedPosition = i
            // A full rebind is needed because the previously selected row must be redrawn in the
            // default colour, as well as the new row in the highlight colour.
            notifyDataSetChanged()
            // The listener is called after selectedPosition has been updated.
            if (listener != null) {
                listener!!.onMemberSelected(memberName, i)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MemberViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutResources.itemMemberSelect, parent, false)

        return MemberViewHolder(view)
    }

    // 设置点击监听器
    fun setOnMemberSelectListener(listener: OnMemberSelectListener) {
        // Replaces any earlier listener; with no listener set, taps still change the selection.
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return memberList.size
    }

    class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView

        init {
            nameView = itemView.findViewById(IdResources.tvMemberSelectName)
        }
    }
}
