/*
 * A RecyclerView adapter that shows one row per project followed by a footer row, or a single
 * empty-state row when there are no projects. New data arrives through updateProjects, which diffs
 * the old and new lists by pro_id and then refreshes the footer. Row height adapts to the
 * container in two parts. The first bound row's height is measured once with a pre-draw listener,
 * and setRecyclerHeight supplies the container height. Whichever arrives second runs
 * calculateItemHeight and a full rebind, and every later bind applies calculatedHeight. Row and
 * footer clicks go to the listeners set through setItemListener and setFooterListener.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quadato.costcontroll.ColorResources
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.bean.recive.SearchProjects

/**
 * The adapter clears and refills this same list in updateProjects, so the caller's list object is
 * changed as well.
 */
class ProjectAdapter(private val projectList: MutableList<SearchProjects>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val tag = "RvHomeProjectAdapter"

    /**
     * Project rows use itemType, which stays 0, so the three view types never collide.
     */
    val footerType = 1
    val emptyType = 2

    private var itemListener: OnProjectClickListener? = null
    private var footerListener: OnFooterClickListener? = null

    // 控制显示模式
    private var itemType = 0

    // 尾部状态
    private var hasMore = false // 用于标记是否还有更多数据，true:上拉加载更多，false:已加载全部

    // 用于计算item高度的变量
    private var originalItemHeight = 0 // 原始测量高度
    private var recyclerHeight = 0     // 父容器高度
    /**
     * These flags decide when the height can be calculated: each source of height checks the
     * other's flag when it arrives.
     */
    private var heightMeasured = false  // 标记是否已测量原始高度
    private var recyclerHeightReady = false // 标记父容器高度是否已就绪

    // 最终计算好的item高度
    private var calculatedHeight = -1

    private val maxHeight = 200

    /**
     * This is assigned in onCreateViewHolder, which runs before any bind, so the footer binding
     * can read it.
     */
    lateinit var context: Context

    interface OnProjectClickListener {
        fun onProjectClick(project: SearchProjects)
    }

    interface OnFooterClickListener {
        fun onFooterClick()
    }

    /**
     * With 3 projects, positions 0 to 2 return itemType and position 3 returns footerType; with an
     * empty list, position 0 returns emptyType.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == projectList.size && projectList.isNotEmpty()) {
            return footerType
        }

        // 如果projects列表为空，返回emptyType
        if (projectList.isEmpty()) {
            return emptyType
        }

        return itemType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context

        return when (viewType) {
            footerType -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(IdResources.layoutFooter, parent, false)
                FooterViewHolder(view)
            }

            // The empty state reuses the footer layout; onBindViewHolder tells the two apart by
            // itemViewType.
            emptyType -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(IdResources.layoutFooter, parent, false)
                FooterViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(IdResources.layoutProject, parent, false)
                ProjectViewHolder(view)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProjectViewHolder) {
            // The position is always below the list size here, because the extra last position is
            // bound as a FooterViewHolder.
            val project = projectList[position]
            holder.code.text = project.pro_encoding
            // The type is cut to its first 4 characters, so "ABCDEF" shows "ABCD"; a null or empty
            // type is assigned as it is.
            if (project.pro_type.isNullOrEmpty()) holder.type.text = project.pro_type
            else if (project.pro_type.length > 4) holder.type.text = project.pro_type.substring(0, 4)
            else holder.type.text = project.pro_type
            holder.startDate.text = project.pro_start_date
            // A null or empty price shows "0"; otherwise the stored string is shown as it is.
            if (project.pro_contract_price.isNullOrEmpty()) holder.contractPrice.text = "0"
            else if (project.pro_contract_price.toString().length > 4) {
                holder.contractPrice.text = project.pro_contract_price
            } else holder.contractPrice.text = project.pro_contract_price
            holder.unit.text = "万元"
            if (project.pro_average.isNullOrEmpty()) holder.average.text = "0"
            else if (project.pro_average.toString().length > 6) {
                holder.average.text = project.pro_average
            } else holder.average.text = project.pro_average
            holder.actualProfit.text = project.pro_actual_profit
            holder.progress.text = project.pro_progress
            holder.completionRate.text = project.pro_completion_rate
            // A name longer than 15 characters is cut to 13 plus "...", so a 20-character name
            // shows 16 characters; a name of exactly 15 is shown whole.
            if (project.pro_project_name.isNullOrEmpty()) holder.projectName.text = ""
            else if (project.pro_project_name.length > 15) {
                holder.projectName.text = project.pro_project_name.substring(0, 13) + "..."
            } else holder.projectName.text = project.pro_project_name

            // The listener is looked up at click time, so a listener set after binding still
            // receives clicks.
            holder.itemView.setOnClickListener {
                itemListener?.onProjectClick(project)
            }
            // item高度计算逻辑
            // 检测是否需要测量原始高度
            if (!heightMeasured) {
                // 使用OnPreDrawListener确保在布局完成后获取准确的高度
                holder.itemView.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // The listener removes itself on its first call. Several rows bound before
                        // the first draw may each register one, which is why heightMeasured is
                        // checked again inside.
                        holder.itemView.viewTreeObserver.removeOnPreDrawListener(this)

                        if (!heightMeasured) {
                            originalItemHeight = holder.itemView.height
                            heightMeasured = true
                            Log.d(tag, "Original item height measured: $originalItemHeight")

                            // 如果同时也已经有了父容器高度，就可以立即计算
                            if (recyclerHeightReady) {
                                calculateItemHeight()
                                // 通知数据已更改，所有项目布局需要重新测量
                                notifyDataSetChanged()
                            }
                        }
                        // Returning true lets this frame draw at the old height; the
                        // notifyDataSetChanged above rebinds the rows with the new height
                        // afterwards.
                        return true
                    }
                })
            }

            // 如果已经计算出高度，直接应用
            if (calculatedHeight > 0) {
                // Holders are recycled, so the height has to be applied on every bind, not only
                // once per view.
                val layoutParams = holder.itemView.layoutParams
                layoutParams.height = calculatedHeight
                holder.itemView.layoutParams = layoutParams

            }

        } else if (holder is FooterViewHolder) {
            // 处理底部样式
            when (holder.itemViewType) {
                footerType -> {
                    // The click is forwarded only while hasMore is true; the isClickable flag
                    // below is switched to match.
                    holder.footerText.setOnClickListener {
                        if (hasMore) footerListener?.onFooterClick()
                    }
                    if (!hasMore) {
                        holder.footerText.text = "已加载全部"
                        holder.footerText.setTextColor(context.getColor(ColorResources.inactiveText))
                        holder.footerText.isClickable = false // 禁用点击
                    } else {
                        holder.footerText.text = "上拉加载更多"
                        holder.footerText.setTextColor(context.getColor(ColorResources.activeText))
                        holder.footerText.isClickable = true // 启用点击
                    }

                }

                emptyType -> {
                    holder.footerText.text = "暂无数据"
                    holder.footerText.setTextColor(context.getColor(ColorResources.inactiveText))
                    holder.footerText.isClickable = false // 禁用点击
                }
            }
        }

    }

    /**
     * 计算item高度
     * 使用父容器高度 / 原始item高度 的倍数来确定一屏显示的item数量
     * 然后根据这个数量计算新高度
     */
    private fun calculateItemHeight() {

        // If either height is still 0, the original height is used, which can itself be 0. A value
        // of 0 fails the later calculatedHeight > 0 checks, so rows keep their layout height.
        if (originalItemHeight <= 0 || recyclerHeight <= 0) {
            // 无法计算，使用原始高度
            calculatedHeight = originalItemHeight
            Log.d(tag, "Cannot calculate, using original height: $calculatedHeight")
            return
        }

        // 计算高度比值 (父容器高度 / 原始项高度)
        val ratio = recyclerHeight.toDouble() / originalItemHeight.toDouble()
        Log.d(tag, "Height ratio: $ratio")

        // 比值小于2时使用原始高度
        if (ratio < 2.0) {
            calculatedHeight = originalItemHeight
        } else {
            // 计算每屏实际应该显示的item数量
            val itemsPerScreen = ratio.toInt()

            // 最终高度 = 父容器高度 / 每屏item数量
            var finalHeight = recyclerHeight / itemsPerScreen

            calculatedHeight = finalHeight
        }

        Log.d(tag, "Calculated item height: $calculatedHeight")
    }

    /**
     * N projects give N + 1 positions, the last being the footer; an empty list still gives 1
     * position for the empty-state row.
     */
    override fun getItemCount(): Int {
        return if (projectList.isNotEmpty()) {
            projectList.size + 1 // 有数据加上尾部项
        } else {
            1 // 无数据显示底部项
        }
    }

    fun setItemListener(listener: OnProjectClickListener) {
        itemListener = listener
    }

    fun setFooterListener(listener: OnFooterClickListener) {
        footerListener = listener
    }

    /**
     * 设置父容器高度
     * @param height RecyclerView的高度（像素）
     */
    fun setRecyclerHeight(height: Int) {
        // A repeated call with the same height does nothing; the first call or a changed height
        // updates the stored value.
        if (!recyclerHeightReady || recyclerHeight != height) {
            val oldHeight = recyclerHeight
            recyclerHeight = height
            recyclerHeightReady = true
            Log.d(tag, "RecyclerView height obtained/updated: $recyclerHeight")

            // 如果已经测量了原始高度，就可以计算新高度了
            if (heightMeasured) {
                // If the row height isn't measured yet, the container height is only stored, and
                // the pre-draw listener runs the calculation later.
                calculateItemHeight()

                // 只有在高度有效变化时才需要通知数据集更改
                if (calculatedHeight > 0 && oldHeight != recyclerHeight) {
                    notifyDataSetChanged()
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateProjects(newList: List<SearchProjects>, hasMoreData: Boolean, mode: Int) {

        // In mode 1, an empty result clears the list and redraws as the empty state; hasMore is
        // left unchanged on this path.
        if (newList.isEmpty() && mode == 1) {
            projectList.clear()
            notifyDataSetChanged()
            return
        }

        // The callback holds a reference to projectList itself, not a copy, so the diff must be
        // computed before the list is cleared below; otherwise the old list would look empty.
        val diffResult = DiffUtil.calculateDiff(ProjectDiffCallback(projectList, newList))

        // 替换数据
        projectList.clear()
        projectList.addAll(newList)

        // 更新尾部状态
        hasMore = hasMoreData

        // Updates are dispatched after the data is replaced, so the item count the adapter reports
        // already matches the new list. Only project positions are covered, so the footer at index
        // projectList.size is refreshed separately to show the new hasMore state.
        diffResult.dispatchUpdatesTo(this)

        // 筛选后数据为空时，刷新整个列表以显示空状态视图
        if (newList.isEmpty() && mode == 1) {
            notifyDataSetChanged()
        } else if (projectList.isNotEmpty()) {
            // 通知数据变化
            notifyItemChanged(projectList.size) // 更新尾部项
        }
    }

    /**
     * Looks up the row's views once per inflated view, so binding only sets text.
     */
    class ProjectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val layout: LinearLayout = itemView.findViewById(ResourceIds.projectLayout)
        val code: TextView = itemView.findViewById(ResourceIds.projectCode)
        val type: TextView = itemView.findViewById(ResourceIds.projectType)
        val startDate: TextView = itemView.findViewById(ResourceIds.projectStartDate)

        val contractPrice: TextView = itemView.findViewById(ResourceIds.projectContractPrice)
        val unit: TextView = itemView.findViewById(ResourceIds.projectUnit)
        val average: TextView = itemView.findViewById(ResourceIds.projectAverage)
        val actualProfit: TextView = itemView.findViewById(ResourceIds.projectActualProfit)
        val progress: TextView = itemView.findViewById(ResourceIds.projectProgress)
        val completionRate: TextView = itemView.findViewById(ResourceIds.projectCompletionRate)
        val projectName: TextView = itemView.findViewById(ResourceIds.projectName)
    }

    /**
     * Used for both the footer and the empty-state row, which share one layout.
     */
    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val footerText: TextView = view.findViewById(ResourceIds.footerText)
    }

    /**
     * Rows count as the same item when pro_id matches, and as unchanged when the objects are equal
     * by ==, so an edited project with the same id is redrawn in place rather than removed and
     * inserted.
     */
    class ProjectDiffCallback(
        private val oldList: List<SearchProjects>,
        private val newList: List<SearchProjects>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].pro_id == newList[newItemPosition].pro_id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
