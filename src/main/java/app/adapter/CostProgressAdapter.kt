/*
 * Binds CostOne records into rows of a RecyclerView, with an optional trailing footer row. Each
 * row shows the record's text fields and splits a ratio bar between two labels according to the
 * profit_ratio string. Because the container may not have a measured width while the row is being
 * bound, the labels are sized in a posted task. Row height is shared state built from two inputs:
 * the first bound row's drawn height, captured by a pre-draw listener, and the list height,
 * supplied through updateRecyclerHeight. Whichever input arrives second runs computeItemHeight and
 * a full rebind, so that every row picks up the new height.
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
import com.quadato.costcontroll.DrawableResources
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.LayoutResources
import com.quadato.costcontroll.bean.recive.CostOne

/**
 * Keeps the passed list object itself as costList, so the caller's later edits to that list appear
 * on the next rebind; updateCostList stores a copy instead.
 */
class CostProgressAdapter(costProfitList: MutableList<CostOne>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var context: Context
    /**
     * Both view types are compared against these values: 0 for a cost row and footerViewType, 1,
     * for the footer.
     */
    private var itemViewType = 0
    private var hasFooter: Boolean = false
    private val footerViewType = 1
    private var costList: MutableList<CostOne>
    private val TAG = "RvJalraTixListAdapter"
    private var originalItemHeight: Int = 0 // 原始item高度
    private var recyclerViewHeight: Int = 0 // RecyclerView总高度
    /**
     * Set once, by the first pre-draw after a cost row is bound; it also stops further pre-draw
     * listeners from being registered.
     */
    private var heightMeasured = false
    private var recyclerHeightKnown = false // 标记RecyclerView高度是否已获取
    private var itemHeight = -1 // 默认高度-1，绘制的item设置具体高度，使用-1item取原有的高度

    init {
        this.costList = costProfitList
    }

    override fun getItemCount(): Int {
        // When enabled, the footer is an extra slot after the last cost row, so 5 records give a
        // count of 6.
        return costList.size + (if (hasFooter) 1 else 0)
    }

    override fun getItemViewType(position: Int): Int {
        // Only the slot just past the data, index costList.size, is the footer; every other
        // position is a cost row.
        return if (position == costList.size && hasFooter) footerViewType else itemViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CostItemViewHolder) {
            // Footer positions bind a FooterViewHolder and never reach this branch, so position
            // always falls within costList.
            val model: CostOne = costList[position]
            holder.getSupplierView().setText(model.supplier)
            holder.getUnitView().setText(model.unit)
            holder.getNumView().setText(model.num)
            holder.getPlanQuotationView().setText(model.plan_quotation)
            holder.getQuotationUnitView().setText(model.quotation_unit)
            holder.getQuotationProfitView().setText(model.quotation_profit)
            holder.itemView.setBackgroundResource(DrawableResources.costItemBackground)

            // profit_ratio is read as "left/right" and handled in one of three ways: two parts
            // sized by value, any other part count split evenly, or an empty string reset to
            // halves with blank labels.
            if (model.profit_ratio.length > 0) {
                val ratio = model.profit_ratio.split("/")
                if (ratio.size == 2) {
                    val left = ratio[0].trim()
                    val right = ratio[1].trim()
                    // 1. 解析数据并计算原始比例
                    val leftValue = left.toDoubleOrNull() ?: 0.0
                    // A part that cannot be parsed counts as zero, so "3/x" gives a total of 3 and
                    // the whole width to the left label.
                    val rightValue = right.toDoubleOrNull() ?: 0.0
                    val total = leftValue + rightValue

                    holder.getRatioLeftView().setText(left)
                    holder.getRatioRightView().setText(right)

                    // Posting defers the sizing until after the pending layout pass, when the
                    // container's measuredWidth is normally set.
                    holder.getRatioContainer().post {
                        applyRatioWidths(holder, total, leftValue)
                    }
                } else {
                    // With one part, such as "5", the left label shows 5 and the right label is
                    // blank; with three or more parts only the first two are shown.
                    holder.getRatioLeftView().setText(ratio.getOrNull(0) ?: "")
                    holder.getRatioRightView().setText(ratio.getOrNull(1) ?: "")

                    // 2. 获取容器总宽度后设置比例
                    holder.getRatioContainer().post {
                        splitHalfWidth(holder)
                    }
                }
            } else {
                holder.getRatioLeftView().setText("")
                holder.getRatioRightView().setText("")

                // 2. 获取容器总宽度后设置比例
                holder.getRatioContainer().post {
                    resetHalfWidths(holder)
                }
            }
            // 设置点击事件
            holder.itemView.setOnClickListener { v: View -> onCostItemClick(v) }

            // 测量原始item高度
            if (!heightMeasured) {
                // Several rows may be bound before the first draw, each adding its own listener.
                // The flag is checked again inside, so only the first listener to fire records the
                // height.
                holder.itemView.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // The listener removes itself on its first call, so each registration runs
                        // once.
                        holder.itemView.viewTreeObserver.removeOnPreDrawListener(this)
                        if (!heightMeasured) {
                            originalItemHeight = holder.itemView.height
                            heightMeasured = true
                            DebugLog.logDebug(TAG, "Original item height measured: $originalItemHeight")

                            // 尝试重新计算高度
                            if (recyclerHeightKnown) {
                                computeItemHeight()
                                // Rows bound before the height was known are rebound here so they
                                // pick up itemHeight.
                                notifyDataSetChanged()
                            }
                        }
                        // Returning true lets the current draw go ahead.
                        return true
                    }
                })
            }
            // 应用计算后的高度
            if (itemHeight > 0) {
                // While itemHeight is still -1, the row keeps the height given by its layout.
                val params = holder.itemView.layoutParams
                params.height = itemHeight
                holder.itemView.layoutParams = params
            }
        } else if (holder is FooterViewHolder) {
            // The footer reacts to taps only through its container view, not through the whole
            // item view.
            holder.getFooterLayout().setOnClickListener { v: View ->
                onFooterClick(
                    v
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The context is replaced from the parent on every holder creation; it is only stored
        // here.
        setContext(parent.context)
        val vh: RecyclerView.ViewHolder
        if (viewType == footerViewType) {
            // Both view types inflate the same layout and differ only in which holder looks up
            // views in it.
            vh = FooterViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    LayoutResources.itemCostProgress, parent, false
                )
            )
        } else {
            vh = CostItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    LayoutResources.itemCostProgress, parent, false
                )
            )
        }
        return vh
    }

    fun setContext(context: Context) {
        this.context = context
    }

    // 更新RecyclerView高度
    fun updateRecyclerHeight(height: Int) {
        // After the first report, repeated calls with an unchanged height do nothing.
        if (!recyclerHeightKnown || recyclerViewHeight != height) {
            val previousHeight = recyclerViewHeight
            recyclerViewHeight = height
            recyclerHeightKnown = true
            DebugLog.logDebug(TAG, "RecyclerView height obtained/updated: $recyclerViewHeight")

            // If no row has been measured yet, the height is only stored; the pre-draw listener
            // computes itemHeight once the first row draws.
            if (!heightMeasured) return
            computeItemHeight()

            // 高度变化时更新item
            if (itemHeight > 0 && previousHeight != recyclerViewHeight) {
                // Rows are rebound only when the stored height actually moved, for example from 0
                // to 1200 on the first report.
                notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateCostList(newList: MutableList<CostOne>) {
        // A copy is stored, so later edits to newList do not change the adapter's rows until this
        // method is called again.
        costList = newList.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * 根据RecyclerView高度计算item高度：取RecyclerView高度的1/4，且不小于原始item高度
     */
    private fun computeItemHeight() {
        // A list height of zero or less falls back to the measured row height.
        if (recyclerViewHeight <= 0) {
            itemHeight = originalItemHeight
            DebugLog.logDebug(
                TAG,
                "Using original height due to invalid recyclerViewHeight: $originalItemHeight"
            )
            return
        }

        // For a 1000 px list the target is 250; a measured row of 180 px then becomes 250. A 600
        // px list gives a target of 150, so the row stays at 180.
        val targetHeight = recyclerViewHeight / 4
        itemHeight = Math.max(targetHeight, originalItemHeight)
        DebugLog.logDebug(
            TAG,
            "Calculated item height: $itemHeight (target=$targetHeight, original=${originalItemHeight})"
        )
    }


    private fun applyRatioWidths(
        holder: RecyclerView.ViewHolder, total: Double, leftValue: Double
    ) {
        // This is only reached from cost-row binding, so the cast holds.
        val holder1 = holder as CostItemViewHolder
        // 获取容器实际宽度（需在onBindViewHolder或post中调用）
        val containerWidth = holder1.getRatioContainer().measuredWidth
        // If the container still has no width when the posted task runs, the labels keep their
        // current widths.
        if (containerWidth <= 0) return // 未就绪时退出
        // A sum of zero or less, as with "0/0" or "-2/1", would make a zero or negative divisor,
        // so the bar is split evenly instead.
        if (total <= 0) { splitHalfWidth(holder); return } // 数据无效时平分宽度

        // 2. 计算宽度比例
        val leftRatio = leftValue / total
        val leftWidth = (leftRatio * containerWidth).toInt()
        // The right label takes the remainder, so the two widths always add up to the container
        // width. For example, a 1/2 ratio in 100 px gives 33 after truncation on the left and 67
        // on the right.
        val rightWidth = containerWidth - leftWidth

        // 3. 应用宽度到TextView
        val leftParams = holder1.getRatioLeftView().getLayoutParams()
        val rightParams = holder1.getRatioRightView().getLayoutParams()
        leftParams.width = leftWidth
        rightParams.width = rightWidth
        // Setting the params back asks each label to lay out again at its new width.
        holder1.getRatioLeftView().setLayoutParams(leftParams)
        holder1.getRatioRightView().setLayoutParams(rightParams)
    }

    // 一半宽度
    private fun splitHalfWidth(
        holder: RecyclerView.ViewHolder
    ) {
        // Unlike applyRatioWidths, the new width is written into the existing params objects and a
        // fresh layout is then requested.
        val holder1 = holder as CostItemViewHolder
        val containerWidth = holder1.getRatioContainer().measuredWidth
        if (containerWidth <= 0) return // 未就绪时退出

        // 2. 计算1/2宽度
        val halfWidth = containerWidth / 2

        // 3. 应用宽度到TextView
        val leftParams = holder1.getRatioLeftView().getLayoutParams()
        val rightParams = holder1.getRatioRightView().getLayoutParams()
        // Halving truncates, so an odd width such as 401 px gives 200 to each label.
        leftParams.width = halfWidth
        rightParams.width = halfWidth
        holder1.getRatioLeftView().requestLayout()
        holder1.getRatioRightView().requestLayout()
    }

    // 一半宽度
    private fun resetHalfWidths(
        holder: RecyclerView.ViewHolder
    ) {
        // Same steps as splitHalfWidth; this one is posted for rows whose profit_ratio is empty.
        val holder1 = holder as CostItemViewHolder
        val containerWidth = holder1.getRatioContainer().measuredWidth
        if (containerWidth <= 0) return // 未就绪时退出

        // 2. 计算1/2宽度
        val halfWidth = containerWidth / 2

        // 3. 应用宽度到TextView
        val leftParams = holder1.getRatioLeftView().getLayoutParams()
        val rightParams = holder1.getRatioRightView().getLayoutParams()
        leftParams.width = halfWidth
        rightParams.width = halfWidth
        holder1.getRatioLeftView().requestLayout()
        holder1.getRatioRightView().requestLayout()
    }


    private fun onCostItemClick(v: View) {
        // 处理成本项目点击事件

    }

    private fun onFooterClick(v: View) {
        // 处理底部布局点击事件

    }

    /**
     * Looks up the row's views once at creation, so binding does not search the view tree each
     * time.
     */
    class CostItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val unitView: TextView
        private val numView: TextView
        private val planQuotationView: TextView
        private val quotationUnitView: TextView
        private val quotationProfitView: TextView
        private val ratioLeftView: TextView
        private val ratioRightView: TextView
        private val ratioContainer: LinearLayout
        private val ratioContainerDummy: TextView

        init {
            // The tvCostSupplier view is kept in ratioContainerDummy and is what getSupplierView
            // returns.
            ratioContainerDummy =
                itemView.findViewById(IdResources.tvCostSupplier)
            unitView = itemView.findViewById(IdResources.tvCostUnit)
            numView = itemView.findViewById(IdResources.tvCostNum)
            planQuotationView = itemView.findViewById(IdResources.tvCostPlanQuotation)
            quotationUnitView = itemView.findViewById(IdResources.tvCostQuotationUnit)
            quotationProfitView = itemView.findViewById(IdResources.tvCostQuotationProfit)
            ratioLeftView = itemView.findViewById(IdResources.tvCostRatioLeft)
            ratioRightView = itemView.findViewById(IdResources.tvCostRatioRight)
            ratioContainer = itemView.findViewById(IdResources.llCostRatio)
        }

        fun getRatioContainer(): LinearLayout {
            return ratioContainer
        }

        fun getUnitView(): TextView {
            return unitView
        }

        fun getSupplierView(): TextView {
            return ratioContainerDummy
        }

        fun getNumView(): TextView {
            return numView
        }

        fun getPlanQuotationView(): TextView {
            return planQuotationView
        }

        fun getQuotationUnitView(): TextView {
            return quotationUnitView
        }

        fun getQuotationProfitView(): TextView {
            return quotationProfitView
        }

        fun getRatioLeftView(): TextView {
            return ratioLeftView
        }

        fun getRatioRightView(): TextView {
            return ratioRightView
        }
    }

    /**
     * Holds only the container that serves as the footer's tap target.
     */
    class FooterViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        private val footerLayout: ConstraintLayout

        init {
            footerLayout = view.findViewById(IdResources.clCostFooter)
        }

        fun getFooterLayout(): ConstraintLayout {
            return footerLayout
        }
    }
}
