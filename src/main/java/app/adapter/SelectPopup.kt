/*
 * Shows a list of strings as plain TextViews, one per row, and reports each tap through two
 * optional listeners: a bare position callback and the OnItemSelectListener chain. updateData
 * replaces the list and the type together and redraws every row. The type is passed unchanged to
 * the select listener with each tap.
 */
package app.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * 下拉选择列表："id:名称" 形式的条目显示名称部分，点击后把位置、整条内容和列表类型交给监听者。
 * type 标明是哪一个列表（5 费用类型，51 费用种类，6 单位，7 股东，8 供应商，9 银行账户）。
 */
class SelectPopup(items: List<String>, private var type: Int) :
    RecyclerView.Adapter<SelectPopup.ItemHolder>() {

    /**
     * A private copy, so later changes to the caller's list don't reach the adapter until
     * updateData is called.
     */
    private var items: List<String> = items.toList()
    private var clickListener: ((Int) -> Unit)? = null
    private var selectListener: OnItemSelectListener? = null

    /**
     * Listeners override whichever form they need; each form hands on to the next by default.
     */
    interface OnItemSelectListener {
        /**
         * Each default forwards to the next: the three-argument call goes to onSelected, which
         * drops the position and type and calls the one-string form, which does nothing. A
         * listener that overrides none of them therefore has no effect.
         */
        fun onItemSelected(position: Int, content: String, type: Int) = onSelected(position, content, type)
        fun onSelected(id: Int, content: String, type: Int) = onItemSelected(content)
        fun onItemSelected(value: String) {}
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        clickListener = listener
    }

    fun setClickListener(listener: OnItemSelectListener) {
        selectListener = listener
    }

    /**
     * This stores into the same field as setClickListener, so whichever of the two is called last
     * wins.
     */
    fun setSelectListener(listener: OnItemSelectListener) {
        selectListener = listener
    }

    fun updateData(newItems: List<String>, newType: Int) {
        items = newItems.toList()
        type = newType
        notifyDataSetChanged()
    }

    class ItemHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val textView = TextView(parent.context)
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textView.setPadding(16, 12, 16, 12)
        return ItemHolder(textView)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val content = items[position]
        // Only the text after the first colon is shown: "5:Cash" shows "Cash", and a string
        // without a colon is shown whole.
        holder.textView.text = content.substringAfter(":")
        holder.textView.setOnClickListener {
            // The position is read at tap time, not bind time, so a row that has moved reports
            // where it is now; NO_POSITION is ignored.
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) {
                clickListener?.invoke(at)
                selectListener?.onItemSelected(at, items[at], type)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
