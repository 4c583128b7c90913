/*
 * Lists building projects in a RecyclerView, followed by one footer row, or shows a single
 * empty-state row when there are no projects. updateProjects refills the list through a DiffUtil
 * diff and records whether more pages exist. The footer shows that state and only allows a
 * load-more click while it holds. onBindViewHolder fills project rows with shortened text and
 * forwards taps. On the first bind it also measures a row's height, which calculateItemHeight
 * combines with the height from setRecyclerHeight and which is then applied to every bound row.
 * context is captured in onCreateViewHolder or setContext before footers read colours from it.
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
import com.quadato.costcontroll.bean.recive.BuldingProjects

class ProjectListAdapter(projectList: MutableList<BuldingProjects>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the same MutableList instance the constructor received, and updateProjects clears
     * and refills it in place.
     */
    private val projects = projectList
    /**
     * Set by onCreateViewHolder or setContext; because it is lateinit, reading it before either
     * runs throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    private val TAG = "RvHomeProjectAdapter"

    /**
     * Both listeners are optional; while they are null, the matching taps do nothing.
     */
    private var loadMoreListener: LoadMoreListener? = null
    private var clickListener: ProjectClickListener? = null
    /**
     * Type returned for every project row; it stays 0, which onCreateViewHolder maps to the
     * project layout through its else branch.
     */
    private var itemViewType = 0
    private val TYPE_FOOTER = 1

    private val TYPE_EMPTY = 2

    /**
     * Whether more pages can be loaded. Only updateProjects sets it, and it is read when the
     * footer binds and again when it is tapped.
     */
    private var hasMore: Boolean = false

    // ViewHolder 尺寸调整相关
    private var itemHeight = -1 // 计算出的每个ViewHolder的高度
    /**
     * Height in pixels of the first project row measured, 0 until the pre-draw listener records
     * it.
     */
    private var originalHeight = 0        // 原始ViewHolder高度
    private val maxHeight = 200 // 最大高度上限
    private var recyclerHeight = 0        // RecyclerView高度
    /**
     * Turns true once; it stops further height listeners from being attached and lets
     * setRecyclerHeight compute right away.
     */
    private var heightReady = false     // 原始高度是否已获取
    /**
     * Stays true after the first setRecyclerHeight call, so a row measured later can compute the
     * height at once.
     */
    private var recyclerHeightKnown = false // RecyclerView高度是否已知

    /**
     * The footer sits at index projects.size only when projects exist; with an empty list,
     * position 0 is the empty row. E.g. 3 projects give positions 0–2 as type 0 and position 3 as
     * TYPE_FOOTER.
     */
    override fun getItemViewType(position: Int): Int {
        // 如果是最后一个位置且有数据，显示Footer
        if (position == projects.size && projects.isNotEmpty()) {
            return TYPE_FOOTER
        }
        if(projects.isEmpty()){
            return TYPE_EMPTY
        }
        return itemViewType
    }

    class ProjectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val container: LinearLayout = itemView.findViewById(ResourceIds.projectContainer)
        private val encodingText: TextView = itemView.findViewById(ResourceIds.tvEncoding)
        private val typeText: TextView = itemView.findViewById(ResourceIds.tvType)
        private val startDateText: TextView = itemView.findViewById(ResourceIds.tvStartDate)
        private val contractPriceText: TextView = itemView.findViewById(ResourceIds.tvContractPrice)
        private val unitText: TextView = itemView.findViewById(ResourceIds.tvUnit)
        private val averageText: TextView = itemView.findViewById(ResourceIds.tvAverage)
        private val actualProfitText: TextView = itemView.findViewById(ResourceIds.tvActualProfit)
        private val progressText: TextView = itemView.findViewById(ResourceIds.tvProgress)
        private val completionRateText: TextView = itemView.findViewById(ResourceIds.tvCompletionRate)
        private val nameText: TextView = itemView.findViewById(ResourceIds.tvProjectName)

        fun getContractPriceText(): TextView = contractPriceText

        fun getUnitText(): TextView = unitText

        fun getCompletionRateText(): TextView = completionRateText

        fun getEncodingText(): TextView = encodingText

        fun getProgressText(): TextView = progressText

        fun getNameText(): TextView = nameText

        fun getAverageText(): TextView = averageText

        fun getActualProfitText(): TextView = actualProfitText

        fun getStartDateText(): TextView = startDateText

        fun getTypeText(): TextView = typeText
    }

    /**
     * Serves both the footer and the empty row; both inflate the same layout and differ only in
     * what onBindViewHolder writes.
     */
    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val footerText: TextView = view.findViewById(ResourceIds.tvFooter)

        fun getFooterText(): TextView = footerText
    }

    fun interface LoadMoreListener {
        fun onLoadMore()
    }

    fun interface ProjectClickListener {
        fun onProjectClick(project: BuldingProjects)
    }

    fun getFooterType(): Int {
        return TYPE_FOOTER
    }

    fun getEmptyType(): Int {
        return TYPE_EMPTY
    }

    /**
     * Returns the lateinit context; footer binding uses it to resolve text colours.
     */
    fun getContext3(): Context {
        return context
    }

    // 计算每个ViewHolder的高度
    private fun calculateItemHeight() {
        // Both heights are needed; ratio says how many rows of the original height fit in the
        // list. With 1000 px and 300 px rows, ratio 3.33 truncates to 3, so each row becomes 333
        // px and three rows fill the list. With 500 px, ratio 1.67 is below 2, so rows keep 300
        // px. If either height is missing, originalHeight is used, and 0 leaves rows untouched
        // later.
        if (originalHeight > 0 && recyclerHeight > 0) {
            // 计算倍数比例
            val ratio = recyclerHeight.toDouble() / originalHeight
            Log.d(TAG, "Height ratio: $ratio")

            // 根据条件调整高度
            itemHeight = if (ratio >= 2) {
                // 大于2倍：计算recyclerHeight/int(ratio)
                (recyclerHeight / ratio.toInt())
            } else  {
                // 小于2倍：保持原始高度
                originalHeight
            }

            Log.d(TAG, "Calculated item height: $itemHeight")
        } else {
            // RecyclerView高度或原始高度未准备好，使用原始高度
            itemHeight = originalHeight
            Log.d(TAG, "Cannot calculate, using original height: $itemHeight")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is ProjectViewHolder -> {
                // Project rows occupy positions 0 until projects.size, so position indexes the
                // list directly.
                val project = projects[position]
                holder.getEncodingText().text = project.pro_encoding

                // 项目类型（超过4个字符时截取前4个）
                val type = project.pro_type
                // Null or empty types are written as they are; longer types keep only their first
                // 4 characters, e.g. a 6-character type shows its first 4.
                if (type.isNullOrEmpty()) {
                    holder.getTypeText().text = project.pro_type
                } else {
                    if (type.length > 4) {
                        holder.getTypeText().text = type.substring(0, 4)
                    } else {
                        holder.getTypeText().text = project.pro_type
                    }
                }

                // 开工日期
                holder.getStartDateText().text = project.pro_start_date

                // 合同额
                val contractPrice = project.pro_contract_price
                // A null or empty price shows "0"; any other value is shown as given.
                if (contractPrice.isNullOrEmpty()) {
                    holder.getContractPriceText().text = "0"
                } else {
                    if (contractPrice.toString().length > 4) {
                        holder.getContractPriceText().text = project.pro_contract_price
                    } else {
                        holder.getContractPriceText().text = project.pro_contract_price
                    }
                }
                // Unit label placed after the price, meaning ten thousand yuan.
                holder.getUnitText().text = "万元"

                // 平均费用
                val average = project.pro_average
                // A null or empty average shows "0"; any other value is shown as given.
                if (average.isNullOrEmpty()) {
                    holder.getAverageText().text = "0"
                } else {
                    if (average.toString().length > 6) {
                        holder.getAverageText().text = project.pro_average
                    } else {
                        holder.getAverageText().text = project.pro_average
                    }
                }

                // 实际利润
                holder.getActualProfitText().text = project.pro_actual_profit

                // 进度
                holder.getProgressText().text = project.pro_progress

                // 完成率
                holder.getCompletionRateText().text = project.pro_completion_rate

                // 项目名称（限制最多15个字符，超过显示省略号）
                val name = project.pro_project_name
                // Names longer than 15 characters are cut to 13 plus three dots, so a 20-character
                // name shows its first 13 then "...". Null or empty names show blank.
                if (name.isNullOrEmpty()) {
                    holder.getNameText().text = ""
                } else {
                    if (name.length > 15) {
                        holder.getNameText().text = name.substring(0, 13) + "..."
                    } else {
                        holder.getNameText().text = project.pro_project_name
                    }
                }

                // 设置项目点击事件
                holder.itemView.setOnClickListener {
                    // Re-set on each bind, so a recycled row reports the project it currently
                    // shows.
                    clickListener?.onProjectClick(project)
                }

                // 测量原始item高度（仅在第一次），使用PreDrawListener方式
                if (!heightReady) {
                    // Attached only while no height is recorded. It fires just before drawing,
                    // when layout has given the row its real height.
                    holder.itemView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            // Removes itself first so that it runs only once per attachment.
                            holder.itemView.viewTreeObserver.removeOnPreDrawListener(this)
                            // Several rows bound before the first draw may each attach a listener;
                            // this check lets only the first one record the height.
                            if (!heightReady) {
                                // 获取ViewHolder的原始高度
                                originalHeight = holder.itemView.height
                                heightReady = true
                                Log.d(TAG, "Original item height measured: $originalHeight")

                                // 只要RecyclerView高度准备好就计算高度并调度刷新
                                if (recyclerHeightKnown) {
                                    // If setRecyclerHeight already ran, the height is computed
                                    // here and every row is rebound to pick it up; otherwise
                                    // setRecyclerHeight does this when it is called.
                                    calculateItemHeight()
                                    notifyDataSetChanged()
                                }
                            }
                            // Returning true lets the pending draw go ahead.
                            return true
                        }
                    })
                }

                // 应用计算出的高度到item视图
                if (itemHeight > 0) {
                    // Applied on every bind because holders are recycled; until itemHeight is
                    // above 0, the inflated layout's height is kept.
                    val params = holder.itemView.layoutParams
                    params.height = itemHeight
                    holder.itemView.layoutParams = params
                }
            }

            is FooterViewHolder -> {
                // Footer and empty rows share this holder class, so the bound view type decides
                // what it shows.
                val viewType = holder.itemViewType // 使用当前绑定的ViewHolder类型
                if (viewType == TYPE_FOOTER) {
                    // 为Footer底部添加点击事件
                    holder.getFooterText().setOnClickListener {
                        // The handler checks hasMore when tapped, not when bound, so it only calls
                        // onLoadMore while more pages exist.
                        if (hasMore) {
                            loadMoreListener?.onLoadMore()
                        }
                    }

                    // With no more pages, the footer reads "all loaded" in the disabled colour and
                    // is not clickable. Otherwise it invites pulling up to load more in the
                    // enabled colour.
                    if (!hasMore) {
                        holder.getFooterText().text = "已加载全部"
                        holder.getFooterText().setTextColor(getContext3().getColor(ColorResources.disabledText))
                        holder.getFooterText().isClickable = false
                    } else {
                        holder.getFooterText().text = "上拉加载更多"
                        holder.getFooterText().setTextColor(getContext3().getColor(ColorResources.enabledText))
                        holder.getFooterText().isClickable = true
                    }
                }
                else if (viewType == TYPE_EMPTY) {
                    // The empty state reads "no data yet" and is never clickable.
                    holder.getFooterText().text = "暂无数据"
                    holder.getFooterText().setTextColor(getContext3().getColor(ColorResources.disabledText))
                    holder.getFooterText().isClickable = false
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Taken from the parent here, so the context is set before any bind reaches getContext3.
        context = parent.context
        return when (viewType) {
            TYPE_FOOTER -> {
                val view = LayoutInflater.from(parent.context).inflate(IdResources.itemLoadMore, parent, false)
                FooterViewHolder(view)
            }
            TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context).inflate(IdResources.itemLoadMore, parent, false)
                FooterViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(IdResources.itemProject, parent, false)
                ProjectViewHolder(view)
            }
        }
    }

    /**
     * Adds one row to the count: the footer after the projects, or the empty row on its own. The
     * count is therefore never 0.
     */
    override fun getItemCount(): Int = if (projects.isNotEmpty()) projects.size + 1
                                    else 1


    // 设置Context的方法
    fun setContext(context: Context) {
        // Lets a caller set the context before any view exists; onCreateViewHolder later
        // overwrites it with the parent's context.
        this.context = context
    }

    // 设置项目点击监听器
    fun setClickListener(listener: ProjectClickListener) {
        this.clickListener = listener
    }

    fun setLoadMoreListener(listener: LoadMoreListener) {
        this.loadMoreListener = listener
    }

    // 设置RecyclerView实际显示高度用于计算
    fun setRecyclerHeight(height: Int) {
        // Only a first value or a changed height does any work; repeated calls with the same
        // height are ignored.
        if (!recyclerHeightKnown || recyclerHeight != height) {
            val oldHeight = recyclerHeight
            recyclerHeight = height
            recyclerHeightKnown = true
            Log.d(TAG, "RecyclerView height obtained/updated: $recyclerHeight")

            // 如果原始高度已知，计算高度
            if (heightReady) {
                // Before the first row is measured, only the height is stored and the pre-draw
                // listener computes later. After that, a changed height recomputes and rebinds
                // every row.
                calculateItemHeight()

                // 如果计算出的高度有效，调度刷新
                if (itemHeight > 0 && oldHeight != recyclerHeight) {
                    notifyDataSetChanged()
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateProjects(newList: List<BuldingProjects>, more: Boolean, loadType: Int) {
        // A refresh (loadType 1) that returns nothing empties the list and rebinds everything so
        // the empty row appears. hasMore is left unchanged on this path.
        if (newList.isEmpty() && loadType == 1) {
            projects.clear()
            notifyDataSetChanged()
            return;
        }
        // The diff is computed while projects still holds the old contents, since the callback
        // reads that same list, which is cleared on the next line.
        val diffResult = DiffUtil.calculateDiff(ProjectDiffCallback(projects, newList))
        projects.clear()
        projects.addAll(newList)
        hasMore = more
        // Sends inserts, removes, moves and changes for project rows only; the footer lies outside
        // both diffed lists.
        diffResult.dispatchUpdatesTo(this)
        // 当列表为空时，显示空状态
        if (newList.isEmpty() && loadType == 1) {
            notifyDataSetChanged() // 重新加载整个列表
        } else {
            // 更新Footer状态
            if (projects.isNotEmpty()) {
                // Rebinds the footer, at index projects.size, so its text follows the new hasMore;
                // e.g. with 20 projects, the footer is position 20.
                notifyItemChanged(projects.size)
            }
        }
    }

    // DiffUtil回调类
    class ProjectDiffCallback(
        private val oldList: List<BuldingProjects>,
        private val newList: List<BuldingProjects>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Rows count as the same project when pro_id matches, so an edited project is updated in
         * place instead of being removed and re-added.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem.pro_id == newItem.pro_id
        }

        /**
         * Compares with the bean's equals; a false result makes DiffUtil mark the row changed and
         * rebind it.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            // 可以返回具体的变化信息用于局部更新
            return super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }
}
