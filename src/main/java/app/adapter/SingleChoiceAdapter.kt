/*
 * Lists strings as single-choice rows in a RecyclerView. selectedPos tracks the one highlighted
 * row. A tap stores its position, redraws every row so the old highlight clears, and reports the
 * position, the text and the selectionTag given at construction to the listener.
 */
package app.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadato.costcontroll.R

class SingleChoiceAdapter(
    private var items: List<String>,
    private var selectionTag: Int
) : RecyclerView.Adapter<SingleChoiceAdapter.TextViewHolder>() {

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int,type: String,tag: Int)
    }

    private var listener: OnItemSelectedListener? = null
    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_type)
    }

    /**
     * -1 matches no position, so no row is highlighted until the first tap.
     */
    private var selectedPos = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_single_choice, parent, false)
        return TextViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: TextViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        val type = items[position]
        holder.textView.setText(type)
        if(position == selectedPos) {
            holder.textView.setTextColor(Color.parseColor("#1952D3"))
        } else {
            holder.textView.setTextColor(Color.parseColor("#3D3D3D"))
        }

        // position is captured at bind time; notifyDataSetChanged rebinds all rows so each one
        // sets its colour from the new selectedPos.
        holder.itemView.setOnClickListener {
            selectedPos = position
            notifyDataSetChanged()
            // Runs after selectedPos is stored, so the listener sees the new selection already in
            // place.
            listener?.onItemSelected(position,type,selectionTag)
        }
    }

    override fun getItemCount(): Int = items.size
}
