/*
 * Shows each string in typeLsit as a CheckBox row in a RecyclerView, checked when checkedList
 * contains it. updateItemState sets the box, colours the text and reports the state to the
 * listener, both when a row is bound and when the user toggles it. Toggles are not written back to
 * checkedList, so a row bound again shows the state checkedList gives it.
 */
package app.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.quadato.costcontroll.R

class TypeCheckAdapter(
    private var typeLsit: List<String>,
    private var checkedList: List<String>?
) : RecyclerView.Adapter<TypeCheckAdapter.CheckViewHolder>() {

    interface OnTypeCheckedListener {
        fun onTypeChecked(position: Int,type: String, checked: Boolean)
    }

    private var listener: OnTypeCheckedListener? = null
    fun setOnTypeCheckedListener(listener: OnTypeCheckedListener) {
        this.listener = listener
    }
    class CheckViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox = itemView.findViewById(R.id.cb_type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_type_check, parent, false)
        return CheckViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: CheckViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        val type = typeLsit[position]
        // 初始化状态
        val isChecked = checkedList?.contains(type) == true
        // Detached first so setting isChecked on a recycled box does not fire the listener left
        // over from the row it showed before.
        holder.checkBox.setOnCheckedChangeListener(null)
        // Also reports the starting state, so the listener hears about each row every time it is
        // bound.
        updateItemState(holder, isChecked,type,position)

        holder.checkBox.setText(type)

        // Attached only after the starting state is set; setting isChecked inside to the value it
        // already has does not fire this listener again.
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            updateItemState(holder, isChecked,type,position)
        }
    }

    override fun getItemCount(): Int = typeLsit.size

    /**
     * Checked rows get the highlight text colour and unchecked rows the default; the listener
     * receives the adapter position.
     */
    fun updateItemState(holder: CheckViewHolder, isChecked: Boolean,type: String,position: Int) {
        holder.checkBox.isChecked = isChecked
        holder.checkBox.setTextColor(
            Color.parseColor(if (isChecked) "#1952D3" else "#000000")
        )
        listener?.onTypeChecked(position,type,isChecked)
    }


}
