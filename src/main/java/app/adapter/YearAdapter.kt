/*
 * Shows year strings as items of width itemWidth and tracks one selected position, which is drawn
 * with its own background and white text. Selection changes either from a tap, which also fires
 * OnYearSelectedListener, or from selectYear, which does not fire it. Both paths redraw only the
 * previously selected and newly selected items.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadato.costcontroll.R

class YearAdapter(
    private val mContext: Context,
    private var yearList: List<String>,
    private var itemWidth: Int
) : RecyclerView.Adapter<YearAdapter.YearViewHolder>() {

    /**
     * -1 means no year is selected; otherwise it is an index into yearList.
     */
    private var selectedPosition = -1
    private var listener: OnYearSelectedListener? = null

    interface OnYearSelectedListener {
        fun onYearSelected(year: String)
    }

    class YearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: LinearLayout = itemView.findViewById(R.id.yearContainer)
        val yearText: TextView = itemView.findViewById(R.id.yearText)
    }

    fun setOnYearSelectedListener(listener: OnYearSelectedListener) {
        this.listener = listener
    }

    /**
     * Finds the year by value, so with duplicates the first match wins; an unknown year or the
     * already selected one changes nothing. Example: with ["2023", "2024"] and position 0
     * selected, selectYear("2024") sets position 1 and redraws items 0 and 1.
     */
    fun selectYear(year: String) {
        val newPosition = yearList.indexOf(year)

        if (newPosition != -1 && newPosition != selectedPosition) {

            val oldPosition = selectedPosition

            selectedPosition = newPosition

            notifyItemChanged(oldPosition)

            notifyItemChanged(newPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YearViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_year, parent, false)

        // 动态设置item宽度
        val layoutParams = view.layoutParams ?: ViewGroup.LayoutParams(
            itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.width = itemWidth
        view.layoutParams = layoutParams

        return YearViewHolder(view)
    }

    override fun onBindViewHolder(holder: YearViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val year = yearList[position]
        holder.yearText.text = year

        // 设置选中状态
        if (position == selectedPosition) {
            holder.container.setBackgroundResource(R.drawable.year_selected_bg)
            holder.yearText.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            holder.container.setBackgroundResource(R.drawable.year_normal_bg)
            holder.yearText.setTextColor(Color.parseColor("#4B5563"))
        }

        // Uses the position captured at bind time; tapping the already selected year skips the
        // redraw but still calls the listener.
        holder.itemView.setOnClickListener {
            // 点击的是同一个年份时不刷新
            if (position != selectedPosition) {

                val oldPosition = selectedPosition

                selectedPosition = position

                // 刷新旧的和新的item
                notifyItemChanged(oldPosition)
                notifyItemChanged(position)
            }

            // 触发回调
            listener?.onYearSelected(year)
        }
    }

    override fun getItemCount(): Int = yearList.size
}
