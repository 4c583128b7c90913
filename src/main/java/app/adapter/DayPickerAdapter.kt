/*
 * Renders a grid of day strings. The first seven entries form a disabled weekday title row, blank
 * entries become empty disabled cells, and every other cell is a selectable day. One selected
 * position is kept and changed either by selectDay from outside or by a tap. Each change rebinds
 * the old and new cells so only one shows the selected background, and taps also pass the day
 * string to OnDayClickListener.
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
import com.quadato.costcontroll.DrawableResources
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds

/**
 * 日期选择器 Adapter，负责渲染日期网格并处理点击事件
 */
class DayPickerAdapter(
    private val mContext: Context,
    private val dayList: List<String>,
    private val itemWidth: Int // 每个 item 的宽度
) : RecyclerView.Adapter<DayPickerAdapter.DayViewHolder>() {

    /**
     * Because selectDay returns early when the position is unchanged, an unknown day while nothing
     * is selected (indexOf gives -1) is ignored before any other check.
     */
    private var selectedPosition = -1 // 当前选中的日期位置，-1 表示未选中
    private var dayClickListener: OnDayClickListener? = null // 日期点击监听器

    // 日期选择事件的回调接口
    interface OnDayClickListener {
        fun onYearChosen(day: String)
    }

    fun setOnDayClickListener(listener: OnDayClickListener) {
        this.dayClickListener = listener
    }


    fun selectDay(day: String) {
        // 检查输入是否为空，如果为空则直接返回
        if (day.isBlank()) return

        // 检查输入是否为纯数字
        val pattern = "\\d+"
        if (!day.matches(pattern.toRegex())) return

        // An unknown day gives -1, which the position < 7 check below rejects; for a repeated
        // string indexOf takes its first occurrence.
        val position = dayList.indexOf(day)
        if (position == selectedPosition) return // 如果位置未变则直接返回

        // 如果位置不在星期标题行，并且对应的日期不是空，则更新选中的位置
        if (position < 7 || dayList[position].isBlank()) return

        val previousPosition = selectedPosition
        selectedPosition = position

        // 通知数据已经更改，用于更新UI
        notifyItemChanged(previousPosition)
        notifyItemChanged(selectedPosition)
    }

    /**
     * The position is captured in the click listener below, hence the suppressed lint warning; the
     * adapter itself never changes dayList.
     */
    override fun onBindViewHolder(holder: DayViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val day = dayList[position]
        holder.dayText.text = day

        val isSelected = position == selectedPosition

        // Every branch sets background, text color and enabled state, because a recycled holder
        // may still carry the state of another kind of cell.
        when {
            position < 7 -> {
                // 设置背景，0-6 表示一周的 7 天，显示星期标题
                holder.container.setBackgroundResource(DrawableResources.resIdDayBackground)
                holder.dayText.setTextColor(Color.parseColor("#6D6D6D"))
                // 禁用点击事件
                holder.itemView.isClickable = false
                holder.itemView.isEnabled = false
            }

            day.isBlank() -> {
                // 如果日期为空，设置透明背景和空文本
                holder.container.setBackgroundResource(android.R.color.transparent)
                holder.dayText.text = ""
                holder.dayText.setTextColor(Color.parseColor("#FFFFFF"))
                // 禁用点击事件
                holder.itemView.isClickable = false
                holder.itemView.isEnabled = false
            }

            else -> {
                // 普通日期显示，根据选中状态设置背景和文本颜色
                if (isSelected) {
                    holder.container.setBackgroundResource(DrawableResources.resIdDaySelectedBackground)
                    holder.dayText.setTextColor(Color.parseColor("#FFFFFF"))
                } else {
                    holder.container.setBackgroundResource(DrawableResources.resIdDayBackground)
                    holder.dayText.setTextColor(Color.parseColor("#000000"))
                }
                // 启用点击事件
                holder.itemView.isClickable = true
                holder.itemView.isEnabled = true

                // 添加点击监听器，更新选中项并回调
                holder.itemView.setOnClickListener {
                    if (position != selectedPosition) {
                        val previousPosition = selectedPosition
                        selectedPosition = position

                        // 触发刷新当前和之前选中的条目
                        notifyItemChanged(previousPosition)
                        notifyItemChanged(position)
                    }
                    // The callback fires even when the tapped day was already selected; only the
                    // rebinding is skipped then.
                    dayClickListener?.onYearChosen(day) // 触发回调
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        // 加载 XML 布局文件
        val view = LayoutInflater.from(parent.context).inflate(IdResources.layoutDayItem, parent, false)

        // 设置 item 宽度
        val layoutParams = view.layoutParams ?: ViewGroup.LayoutParams(
            itemWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Width is forced to itemWidth whether the params came from inflating with the parent or
        // were built just above.
        layoutParams.width = itemWidth
        view.layoutParams = layoutParams

        return DayViewHolder(view)
    }

    override fun getItemCount() = dayList.size

    class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: LinearLayout = itemView.findViewById(ResourceIds.resIdDayContainer)
        val dayText: TextView = itemView.findViewById(ResourceIds.resIdDayText)
    }
}
