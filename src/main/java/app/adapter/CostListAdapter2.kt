/*
 * Shows per-day cost rows in a RecyclerView, with an add button fixed at position 0 and each data
 * item shifted one place down. Row heights are fitted to the parent in two steps that may arrive
 * in either order. The first bound data row measures its natural height in a one-shot pre-draw
 * listener, and the owner passes the parent height through setRecyclerHeight. Whichever step comes
 * second computes itemHeight and rebinds every row, and binding then forces that height on both
 * data rows and the add row. Amounts are shortened for display, and clicks go to two optional
 * listeners.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.DebugLog
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.StringResources
import com.quadato.costcontroll.bean.recive.PerDayData

/**
 * costList is held by reference, and updateList clears and refills this same list, so a caller
 * that passed it in sees the change.
 */
class CostListAdapter2(
    private val costList: MutableList<PerDayData>,
    private var expandedFlag: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 数据项的viewType
    private var dataViewType = 0

    // 原始item高度（测量的内容高度，不受外部高度影响）
    private var originalHeight = 0

    // 外部RecyclerView的高度（父容器高度）
    private var recyclerHeight = 0

    // 是否已测量原始高度
    private var heightMeasured = false

    // 是否已设置父容器高度
    private var recyclerHeightSet = false

    // 上下文
    lateinit var context: Context

    // 添加监听器
    private var addListener: AddClickListener? = null

    // 项点击监听器
    private var itemListener: ItemClickListener? = null

    private val tag = "RvJalraTixListAdapter"
    /**
     * Only position 0 reports this type and every other position reports dataViewType (0), so
     * onCreateViewHolder inflates the add layout for that position alone.
     */
    private val addViewType = 1

    // 调整后的item高度
    private var itemHeight = -1 // 初始值，小于0表示未计算好

    /**
     * Looks up the data row's views once per inflated layout, so binding only sets text,
     * background and height.
     */
    class CostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: LinearLayout = itemView.findViewById(ResourceIds.costContainer)
        val dateView: TextView = itemView.findViewById(ResourceIds.costDate)
        val completeRatioView: TextView = itemView.findViewById(ResourceIds.costCompleteRatio)
        val completeNumView: TextView = itemView.findViewById(ResourceIds.costCompleteNum)
        val cumulativeRatioView: TextView = itemView.findViewById(ResourceIds.costCumulativeRatio)
        val cumulativeNumView: TextView = itemView.findViewById(ResourceIds.costCumulativeNum)
    }

    class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: ConstraintLayout = itemView.findViewById(
            ResourceIds.addLayout
        )
    }

    // 计算itemHeight的辅助方法
    private fun computeItemHeight() {
        // 使用父容器高度的1/4，但不小于原始高度（防止item过度内缩）
        if (recyclerHeight > 0) {
            // Example: a 1000 px parent gives 250, and a measured row of 180 keeps 250. A 600 px
            // parent gives 150, so the 180 px row height wins and content is never squeezed below
            // its measured size.
            val quarterHeight = recyclerHeight / 4
            itemHeight = maxOf(quarterHeight, originalHeight)
            DebugLog.logDebug(tag, "Calculated item height: $itemHeight (target=$quarterHeight, original=$originalHeight)")
        } else {
            // 如果父容器高度无效，使用原始高度
            itemHeight = originalHeight // fallback
            // If originalHeight is still 0 here, itemHeight stays 0 and the > 0 checks in
            // onBindViewHolder leave layout heights untouched.
            DebugLog.logDebug(tag, "Using original height: $originalHeight")
        }
    }

    override fun getItemCount(): Int {
        // With an empty costList the count is 1, so only the add button is shown.
        return costList.size + 1 // 多一个添加按钮
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) addViewType else dataViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CostViewHolder -> {
                // Subtracts the add row at position 0. If the position and the list size disagree,
                // the guard returns early and the recycled holder keeps its old content.
                val dataPosition = position - 1
                if (dataPosition < 0 || dataPosition >= costList.size) {
                    DebugLog.logDebug(tag, "Invalid dataPosition: $dataPosition, costList size: ${costList.size}")
                    return
                }
                val costItem = costList[dataPosition]

                // 设置背景颜色
                if (position % 2 != 0) {

                    // Odd adapter positions get the shaded background, so the first data row
                    // (position 1) is shaded and the rows alternate from there.
                    holder.container.setBackgroundResource(StringResources.costRowBackground)
                } else {
                    // Clearing with 0 is needed because holders are recycled and could still carry
                    // the background set at an odd position.
                    holder.container.setBackgroundResource(0)
                }

                // 设置日期
                holder.dateView.text = costItem.date

                // 设置完成比例
                holder.completeRatioView.text = costItem.complete_ratio

                // 设置完成数量
                setAmountText(holder.completeNumView, costItem.complete_num ?: "")

                // 设置累计比例
                holder.cumulativeRatioView.text = costItem.cumulative_ratio

                // 设置累计数量
                setAmountText(holder.cumulativeNumView, costItem.cumulative_num ?: "")

                // 设置点击事件
                holder.itemView.setOnClickListener {
                    // Captures the item bound at this moment; nothing happens when no listener has
                    // been set.
                    itemListener?.onItemClick(costItem)
                }

                // 检测原始高度（首次绑定项时）
                if (!heightMeasured) {
                    // Several holders can be bound before the first frame, and each adds its own
                    // listener; the inner heightMeasured check lets only the first one that runs
                    // record a height.
                    holder.itemView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            // Removes itself first, so each registration measures once instead of
                            // on every later frame.
                            holder.itemView.viewTreeObserver.removeOnPreDrawListener(this)
                            if (!heightMeasured) {
                                // This reads the row's own laid-out height before any itemHeight
                                // is applied, because itemHeight stays -1 until this value exists.
                                originalHeight = holder.itemView.height
                                heightMeasured = true
                                DebugLog.logDebug(tag, "Original item height measured: $originalHeight")
                                // 如果此时父容器高度已设置，立即计算并刷新
                                if (recyclerHeightSet) {
                                    computeItemHeight()
                                    // Rebinding all rows is what applies the new itemHeight to
                                    // views already on screen.
                                    notifyDataSetChanged()
                                }
                            }
                            // Returning true lets the current frame draw.
                            return true
                        }
                    })
                }

                // 应用调整后的高度（如果已计算）
                if (itemHeight > 0) {
                    // Runs on every bind, including a recycled holder, so all data rows end up
                    // with the same fixed height.
                    val layoutParams = holder.itemView.layoutParams
                    layoutParams.height = itemHeight
                    holder.itemView.layoutParams = layoutParams
                }
            }
            is AddViewHolder -> {
                holder.layout.setOnClickListener {
                    addListener?.onAddClick()
                }

                // 应用调整后的高度
                if (itemHeight > 0) {
                    val layoutParams = holder.itemView.layoutParams
                    layoutParams.height = itemHeight
                    holder.itemView.layoutParams = layoutParams
                } else if (heightMeasured) {
                    // 如果itemHeight无效但original已测，设为original以保持一致
                    val layoutParams = holder.itemView.layoutParams
                    // Before the parent height is known, the add row takes the measured data-row
                    // height so that both kinds of row line up. Before measurement, the add row
                    // keeps its inflated height.
                    layoutParams.height = originalHeight
                    holder.itemView.layoutParams = layoutParams
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // context is only filled here, so reading it before the first holder is created throws
        // UninitializedPropertyAccessException.
        context = parent.context
        return if (viewType == addViewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(IdResources.itemCostAdd, parent, false)
            AddViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(IdResources.itemCostProgress, parent, false)
            CostViewHolder(view)
        }
    }

    // 设置项点击监听器
    fun setOnItemClickListener(listener: ItemClickListener) {
        itemListener = listener
    }

    // 设置添加按钮点击监听器
    fun setOnAddClickListener(listener: AddClickListener) {
        addListener = listener
    }

    // 设置外部RecyclerView高度的方法，并重新计算itemHeight
    @SuppressLint("NotifyDataSetChanged")
    fun setRecyclerHeight(height: Int) {
        // Acts on the first call even when the height equals the initial 0, and afterwards only
        // when the height changes.
        if (!recyclerHeightSet || recyclerHeight != height) {
            val oldHeight = recyclerHeight
            recyclerHeight = height
            recyclerHeightSet = true
            DebugLog.logDebug(tag, "RecyclerView height set: $recyclerHeight")
            // 如果原始高度已测，重新计算item高度
            if (heightMeasured) {
                computeItemHeight()
                // The refresh is skipped when oldHeight equals height, which covers a first call
                // with 0. On a first call with, say, 800 after measurement, oldHeight 0 differs,
                // so the rows are rebound.
                if (itemHeight > 0 && oldHeight != height) {
                    notifyDataSetChanged()
                }
            }
        }
    }

    // 设置金额文本，支持普通数字或万元格式
    private fun setAmountText(textView: TextView, amount: String) {
        // Blank or whitespace-only amounts show as 0; null amounts arrive here as empty strings
        // from the binding code.
        if (amount.trim().isEmpty()) {
            textView.text = "0"
            return
        }

        try {
            val value: Double = amount.toDouble()

            // 根据数值大小决定显示方式
            if (value >= 10000) {
                // 如果大于等于1万，显示为"x.x万"，保留一位小数
                val formatted = String.format("%.1f", value / 10000)
                // Example: 123456 gives 12.3456, which is formatted as 12.3 plus the ten-thousand
                // unit. The decimal separator follows the default locale.
                textView.text = "${formatted}万"
            } else {
                // 如果小于1万，显示为取整后的整数
                val roundedValue = kotlin.math.round(value).toInt()
                // kotlin.math.round rounds halves to the even neighbour, so 1234.6 shows 1235
                // while 2.5 shows 2. Negative values also take this branch.
                textView.text = roundedValue.toString()
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            // Text that is not a number falls back to 0 after the stack trace is printed.
            textView.text = "0"
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(newList: List<PerDayData>, expanded: Boolean) {
        // The list given to the constructor is cleared and refilled in place rather than replaced.
        costList.clear()
        costList.addAll(newList)
        expandedFlag = expanded

        // 更新数据后重新布局
        notifyDataSetChanged()
    }

    // 定义项点击监听接口
    interface ItemClickListener {
        /**
         * Receives the PerDayData that was captured when the row was bound.
         */
        fun onItemClick(content: PerDayData)
    }

    // 定义添加按钮点击监听接口
    interface AddClickListener {
        fun onAddClick()
    }
}
