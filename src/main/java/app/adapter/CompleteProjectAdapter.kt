/*
 * Shows completed projects in a RecyclerView with one extra last row. That row is a load-more
 * footer, or a no-data message when the list is empty, and both use the footer layout and
 * FooterViewHolder. updateProjects swaps in new data through a DiffUtil pass and records whether
 * more pages exist; a footer tap calls the load-more listener only while that flag is set. Row
 * height depends on two values that can arrive in either order: the first bound row's measured
 * height and the height passed to updateRecyclerHeight. Once both are known, calculateItemHeight
 * derives a shared height and all rows are rebound to apply it.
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
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.common.DebugLog as AppLogger
import com.quadato.costcontroll.ColorResources
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.bean.recive.CompleteProject

/**
 * The caller's list is kept by reference and is cleared and refilled by updateProjects, so the
 * caller's list holds the same contents as the adapter.
 */
class CompleteProjectAdapter(
    private val projectList: MutableList<CompleteProject>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 在 onCreateViewHolder 中设置
    lateinit var context: Context

    private val tag = "RvCompleteProjectAdapter"
    private val normalViewType = 0
    private val footerViewType = 1
    private val emptyViewType = 2
    /**
     * Set only on the DiffUtil path of updateProjects; it decides the footer text and color and
     * whether a footer tap calls onLoadMore.
     */
    private var hasMore = false

    /**
     * Pixel height of the first bound project row, recorded once by its pre-draw listener; it
     * stays 0 until then.
     */
    private var itemHeight = 0 // 默认值

    private var recyclerHeight :Int = 0 // RecyclerView的高度
    private var itemHeightMeasured = false // 标记是否已测量第一个item的高度
    private var recyclerHeightObtained = false // 标记是否已获取recyclerView的高度
    /**
     * Stays -1 until both heights have been seen; onBindViewHolder resizes project rows only once
     * this is positive.
     */
    private var calculatedItemHeight = -1 // 最终计算出的item高度
    private val maxItemHeight = 200 // 设定的最大item高度约束

    // 计算并调整item高度的方法
    private fun calculateItemHeight() {
        // 确保已获取到两个高度值
        if (itemHeight <= 0 || recyclerHeight <= 0) {
            // 如果无法计算，使用原始高度
            calculatedItemHeight = itemHeight
            AppLogger.logDebug(tag, "Cannot calculate, using original height: $calculatedItemHeight")
            return
        }

        // 计算RecyclerView高度与原始item高度的比例
        val ratio = recyclerHeight.toDouble() / itemHeight.toDouble()
        AppLogger.logDebug(tag, "Height ratio: $ratio")

        // 如果比例大于等于2，调整item高度为recyclerHeight除以比例的整数部分
        // 否则保持原始高度
        calculatedItemHeight = if (ratio >= 2) {
            // Example: recyclerHeight 1000 and itemHeight 300 give ratio 3.33, intRatio 3 and a
            // row height of 333, so three rows fill the list. With recyclerHeight 500 the ratio is
            // 1.67, so 300 is kept.
            val intRatio = ratio.toInt()
            val result = recyclerHeight / intRatio
            result
        } else {
            itemHeight
        }

        AppLogger.logDebug(tag, "Calculated item height: $calculatedItemHeight")
    }

    /**
     * An empty list still yields 1, for the no-data row; 5 projects yield 6, with the footer at
     * position 5.
     */
    override fun getItemCount(): Int {
        // 如果有数据，返回数据数量 + 1（表示 footer）
        return if (projectList.isNotEmpty()) projectList.size + 1 else 1
    }

    /**
     * With an empty list, position 0 equals size, but the isNotEmpty guard keeps it from being
     * typed as a footer, so it falls through to the empty type.
     */
    override fun getItemViewType(position: Int): Int {
        // 如果是最后一个位置且有数据，返回 footer 类型
        if (position == projectList.size && projectList.isNotEmpty()) {
            return footerViewType
        }
        
        // 如果没有数据，返回空数据类型
        if (projectList.isEmpty()) {
            return emptyViewType
        }
        
        // 否则返回普通 item 类型
        return normalViewType
    }

    // 返回 footer 的 viewType
    fun getFooterViewType(): Int {
        // Exposes the row type values so outside code can compare them with getItemViewType
        // results.
        return footerViewType
    }

    fun getEmptyViewType(): Int {
        return emptyViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            // 绑定正常项的视图
            holder is ProjectViewHolder -> {
                // Only project rows reach this branch, and they sit at positions 0 to size-1, so
                // the index is in range.
                val project = projectList[position]

                holder.encodingText.text = project.pro_encoding
                if (!project.pro_type.isNullOrEmpty()){
                    // Types longer than 4 characters are cut to their first 4; an empty or absent
                    // type is passed through unchanged.
                    if (project.pro_type.length > 4) {
                        // 如果长度大于4，截取前4个字符
                        holder.typeText.text = project.pro_type.substring(0, 4)
                    }else{
                        holder.typeText.text = project.pro_type
                    }
                }else{
                    holder.typeText.text = project.pro_type
                }
                holder.startDateText.text = project.pro_start_date

                if (!project.pro_contract_price.isNullOrEmpty()) {
                    if (project.pro_contract_price.toString().length > 4) {
                        holder.contractPriceText.text = project.pro_contract_price
                    }else{
                        holder.contractPriceText.text = project.pro_contract_price
                    }
                } else {
                    holder.contractPriceText.text = "0"
                }

                // 设置 unitText 文本为 "万元"
                holder.unitText.text = "万元"

                if (!project.pro_average.isNullOrEmpty()){
                    if (project.pro_average.toString().length > 6) {
                        holder.averageText.text = project.pro_average
                    }else{
                        holder.averageText.text = project.pro_average
                    }
                }else{
                    holder.averageText.text = "0" // 处理空值的情况
                }

                holder.actualProfitText.text = project.pro_actual_profit
                holder.progressText.text = project.pro_progress
                holder.completionRateText.text = project.pro_completion_rate

                // 设置项目名称
                if (!project.pro_project_name.isNullOrEmpty()){
                    // Example: a 20-character name shows its first 13 characters plus "...", 16 in
                    // all; names of 15 characters or fewer show in full.
                    if (project.pro_project_name.length > 15) {
                        // 如果长度大于15，截取前13个字符并添加省略号
                        holder.projectNameText.text = project.pro_project_name.substring(0, 13) + "..."
                    }else{
                        holder.projectNameText.text = project.pro_project_name
                    }
                }else{
                    holder.projectNameText.text = ""
                }



                // 设置项目点击监听器
                holder.itemView.setOnClickListener {
                    // The project is captured at bind time, so a click reports the item this
                    // holder was last bound to.
                    clickListener?.onProjectClick(project)
                }

                // 添加测量第一个item高度的逻辑
                if (!itemHeightMeasured) {
                    // Several rows can be bound before the first draw, each adding a listener; the
                    // inner flag check below lets only the first one record a height.
                    holder.itemView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            // Removing itself first means each registered listener runs at most
                            // once.
                            holder.itemView.viewTreeObserver.removeOnPreDrawListener(this)
                            if (!itemHeightMeasured) {
                                // At pre-draw the row has been laid out, so this is its real
                                // height before any calculated height is applied.
                                itemHeight = holder.itemView.height
                                itemHeightMeasured = true
                                AppLogger.logDebug(
                                    tag,
                                    "Original item height measured: $itemHeight"
                                )

                                // 如果同时获取到了RecyclerView高度，则计算新高度
                                if (recyclerHeightObtained) {
                                    // The rebind that follows makes already visible rows pick up
                                    // the new height, not just rows bound later.
                                    calculateItemHeight()
                                    // 通知数据集已更新，触发所有item重新绑定
                                    notifyDataSetChanged()
                                }
                            }
                            // Returning true lets the pending draw go ahead.
                            return true
                        }
                    })
                }

                // 应用计算出的高度（如果已计算）
                if (calculatedItemHeight > 0) {
                    // Every project row bound after the calculation gets the same height,
                    // including recycled holders.
                    val layoutParams = holder.itemView.layoutParams
                    layoutParams.height = calculatedItemHeight
                    holder.itemView.layoutParams = layoutParams
                }
            }
            // 绑定 footer 的视图
            holder is FooterViewHolder -> {
                // Footer and empty rows share this holder, so the view type decides which text and
                // state to show.
                val viewType = holder.itemViewType
                when (viewType) {
                    footerViewType -> {
                        // setOnClickListener makes the view clickable, so the isClickable
                        // assignments below must come after it to take effect; the tap still
                        // checks hasMore again.
                        holder.textView.setOnClickListener {
                            if (hasMore) {
                                loadMoreListener?.onLoadMore()
                            }
                        }
                        if (!hasMore) {
                            holder.textView.text = "已加载全部"
                            holder.textView.setTextColor(context.getColor(ColorResources.resIdInactiveText))
                            holder.textView.isClickable = false
                        } else {
                            holder.textView.text = "上拉加载更多"
                            holder.textView.setTextColor(context.getColor(ColorResources.resIdActiveText))
                            holder.textView.isClickable = true
                        }
                    }
                    emptyViewType -> {
                        holder.textView.text = "暂无数据"
                        holder.textView.setTextColor(context.getColor(ColorResources.resIdInactiveText))
                        holder.textView.isClickable = false
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Stored so the footer branch of onBindViewHolder can resolve colors; a holder is always
        // created before it is bound.
        context = parent.context
        return if (viewType == footerViewType) {
            val view: View = LayoutInflater.from(parent.context).inflate(IdResources.layoutFooter, parent, false)
            FooterViewHolder(view)
        } else if (viewType == emptyViewType) {
            // The empty row reuses the footer layout; its "no data" text is set in
            // onBindViewHolder.
            val view: View = LayoutInflater.from(parent.context).inflate(IdResources.layoutFooter, parent, false)
            FooterViewHolder(view)
        }
        else {
            val view: View = LayoutInflater.from(parent.context).inflate(IdResources.layoutProject, parent, false)
            ProjectViewHolder(view)
        }
    }

    private var clickListener: ProjectClickListener? = null
    private var loadMoreListener: LoadMoreListener? = null

    // 添加点击监听器接口
    interface ProjectClickListener {
        fun onProjectClick(project: CompleteProject)
    }

    // 设置点击监听器
    fun setOnProjectClickListener(listener: ProjectClickListener) {
        this.clickListener = listener
    }


    // 添加设置监听器的方法
    fun setOnLoadMoreListener(listener: LoadMoreListener) {
        this.loadMoreListener = listener
    }

    // 方法：用于更新RecyclerView的高度（假设由外部调用）
    fun updateRecyclerHeight(height: Int) {
        // Only the first call or a changed height does any work, so repeated calls with the same
        // value are no-ops.
        if (!recyclerHeightObtained || recyclerHeight != height) {
            val oldHeight = recyclerHeight // 保存旧的高度值
            recyclerHeight = height
            recyclerHeightObtained = true
            AppLogger.logDebug(tag,"RecyclerView height obtained/updated: $recyclerHeight")
            // 如果此时原始item高度也已测量到，则可以尝试计算并刷新
            if (itemHeightMeasured) {
                calculateItemHeight()
                // 只要高度更新了且计算结果有效，就刷新
                if (calculatedItemHeight > 0 && oldHeight != recyclerHeight) { // 比较旧高度和新高度
                    notifyDataSetChanged() // 高度变化时刷新数据，触发onBindViewHolder重新设置高度
                }
            }
        }
    }

    class ProjectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: LinearLayout = itemView.findViewById(ResourceIds.resIdProjectContainer)
        val encodingText: TextView = itemView.findViewById(ResourceIds.resIdProjectEncoding)
        val typeText: TextView = itemView.findViewById(ResourceIds.resIdProjectType)
        val startDateText: TextView = itemView.findViewById(ResourceIds.resIdProjectStartDate)
        val contractPriceText: TextView = itemView.findViewById(ResourceIds.resIdProjectContractPrice)
        val unitText: TextView = itemView.findViewById(ResourceIds.resIdProjectUnit)
        val averageText: TextView = itemView.findViewById(ResourceIds.resIdProjectAverage)
        val actualProfitText: TextView = itemView.findViewById(ResourceIds.resIdProjectActualProfit)
        val progressText: TextView = itemView.findViewById(ResourceIds.resIdProjectProgress)
        val completionRateText: TextView = itemView.findViewById(ResourceIds.resIdProjectCompletionRate)
        val projectNameText: TextView = itemView.findViewById(ResourceIds.resIdProjectName)
    }

    /**
     * 根据数据比较工程项目信息是否相同判断 item 是否需要刷新，key 是 pro_id
     */
    class ProjectDiffCallback(
        private val oldList: List<CompleteProject>,
        private val newList: List<CompleteProject>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // 简单比较每个项目的唯一标识是否相同
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Rows with the same pro_id count as the same item, so DiffUtil can report moves and
            // changes instead of remove-and-insert.
            return oldItem.pro_id == newItem.pro_id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // 这里直接比较对象，实际场景可根据具体字段比较
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Uses CompleteProject's equals; if it returns false for a matching pro_id, DiffUtil
            // reports a change and that row is rebound.
            return oldItem == newItem
        }

        /**
         * Returns DiffUtil's default of null, so a changed row is rebound in full rather than with
         * a partial payload.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            // 可以根据需要返回具体变化的部分
            return super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun updateProjects(newList: List<CompleteProject>, newHasMore: Boolean, loadType: Int) {
        // 如果是刷新或首次加载，并且新数据为空
        if (newList.isEmpty() && loadType == 1) {
            // On this path hasMore keeps its previous value.
            projectList.clear()
            // 必须调用 notifyDataSetChanged 或相关方法，因为 itemCount 变化了
            notifyDataSetChanged() // 使用 notifyDataSetChanged 因为数据变成空或从空变成非空
            return // 提前返回，不需要后续的 DiffUtil 和 footer 更新逻辑
        }

        // 使用 DiffUtil 计算差异
        val diffCallback = ProjectDiffCallback(projectList, newList)
        // The callback holds projectList itself, not a copy, so the diff must be computed before
        // the list is cleared below.
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // 将旧的列表替换为新的
        projectList.clear()
        projectList.addAll(newList)
        // 更新 hasMore 状态
        hasMore = newHasMore

        // 分派更新事件
        diffResult.dispatchUpdatesTo(this)

        // 确保 footerViewHolder 显示最新的加载状态
        // 如果数据为空但刷新成功，DiffUtil 可能不会触发 footer 更新，手动通知一下
        if(newList.isEmpty() && loadType == 1) {
            notifyDataSetChanged() // 使用 notifyDataSetChanged
        } else if (projectList.isNotEmpty()){
            // The footer sits at position size, and DiffUtil only reports changes to project rows,
            // so this rebinds the footer with the new hasMore value.
            notifyItemChanged(projectList.size) // 更新footer
        }
    }

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // 获取 TextView
        val textView: TextView = view.findViewById(ResourceIds.resIdFooterText)
    }

    // 定义加载更多回调接口
    interface LoadMoreListener {
        fun onLoadMore()
    }

}
