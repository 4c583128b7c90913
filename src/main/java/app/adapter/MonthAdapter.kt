/*
 * Shows a fixed list of month strings in a RecyclerView and highlights at most one of them. The
 * selection lives in selectedIndex. A tap handled in onBindViewHolder or a call to selectMonth
 * moves it and refreshes only the old and new rows. onBindViewHolder then compares each position
 * with it to pick the selected or normal background, icon and text colour. Taps also pass the
 * tapped string to the registered MonthSelectListener.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadato.costcontroll.DrawableResources
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.StringResources

class MonthAdapter(private val context: Context,
                   private val months: List<String>,
                   private val defaultIndex: Int
                   ) : RecyclerView.Adapter<MonthAdapter.MonthViewHolder>() {

    /**
     * Position of the highlighted row; -1 means none, which holds until the first tap or
     * selectMonth call.
     */
    private var selectedIndex = -1
    /**
     * Optional; with no listener set, taps still move the highlight but report nothing.
     */
    private var monthListener: MonthSelectListener? = null

    /**
     * Looks up the container, icon and label once per inflated view, so rebinding only changes
     * their contents.
     */
    class MonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val container: LinearLayout = itemView.findViewById(ResourceIds.monthContainer)
        private val iconView: ImageView = itemView.findViewById(ResourceIds.ivMonthIcon)
        private val monthText: TextView = itemView.findViewById(ResourceIds.tvMonth)

        fun getIconView(): ImageView {
            return iconView
        }

        fun getContainer(): LinearLayout {
            return container
        }

        fun getMonthText(): TextView {
            return monthText
        }
    }

    fun setOnMonthSelectedListener(listener: MonthSelectListener){
        this.monthListener = listener
    }

    /**
     * Moves the highlight to the first row whose text equals month, as found by indexOf. An
     * unknown string or the already selected one changes nothing. Unlike a tap, it never calls the
     * listener.
     */
    fun selectMonth(month: String) {
        val index = months.indexOf(month)
        if (index == selectedIndex || index == -1) return
        else {
            // The old index is kept before it is overwritten so that both rows can be rebound;
            // e.g. moving from 2 to 5 refreshes rows 2 and 5.
            val previousPosition = selectedIndex
            selectedIndex = index
            // 只更新需要刷新的两个位置
            notifyItemChanged(previousPosition) // 刷新前一次选中的项
            notifyItemChanged(index) // 刷新当前选中的项
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(IdResources.itemMonth, parent, false)
        return MonthViewHolder(view)
    }

    override fun onBindViewHolder(holder: MonthViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val month = months[position]
        holder.getMonthText().text = month
        // Both branches set all three views, because a recycled holder may still show the other
        // state from a previous row.
        if (position == selectedIndex) {
            holder.getContainer().setBackgroundResource(DrawableResources.monthSelectedBg)
            holder.getIconView().setImageResource(StringResources.monthSelectedIcon)
            holder.getMonthText().setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            holder.getContainer().setBackgroundResource(DrawableResources.monthNormalBg)
            holder.getIconView().setImageResource(StringResources.monthNormalIcon)
            holder.getMonthText().setTextColor(Color.parseColor("#4B5563"))
        }
        // The listener is replaced on every bind and uses this bind's position and month. A tap on
        // the already selected row skips the refresh but still reports the month.
        holder.itemView.setOnClickListener {
            val year = month
            if (position != selectedIndex) {
                val previousPosition = selectedIndex
                selectedIndex = position

                // 只更新需要刷新的两个位置
                notifyItemChanged(previousPosition) // 刷新前一次选中的项
                notifyItemChanged(selectedIndex) // 刷新当前选中的项
            }
            monthListener?.onYearChosen(year)

        }
    }

    override fun getItemCount(): Int = months.size

    /**
     * Receives the tapped row's month string, passed under the parameter name year.
     */
    interface MonthSelectListener {
        fun onYearChosen(year: String)
    }
}
