/*
 * Shows a list of DivisionCostList rows in a RecyclerView, with one optional footer after them
 * while more pages can load. The host feeds pages through updateList. Page "1" replaces everything
 * with a full refresh; later pages are diffed against the rows already shown. Each row turns its
 * item's fields into text, star icons, picture icons and review-dependent buttons. Taps go out
 * through the listener interfaces, and picture taps go out as EventBus posts. Row height is
 * learned from the first drawn row and combined with the size given through setRecyclerViewHeight,
 * so one shared itemHeight is applied to rows bound after that.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.common.DebugLog
import com.quadato.costcontroll.R
import com.quadato.costcontroll.bean.events.PreImageEvent
import com.quadato.costcontroll.bean.recive.DivisionCostList
import org.greenrobot.eventbus.EventBus

/**
 * The list passed in is kept by reference, not copied, and updateList clears and refills that same
 * object, so the caller's list changes along with the adapter.
 */
class CostListAdapter(
    costProfitList: MutableList<DivisionCostList>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set from the parent in onCreateViewHolder; footer binding reads it for colours, which is
     * valid because a holder must be created before it can be bound.
     */
    lateinit var context: Context

    private var viewClickListener: ViewClickListener? = null
    private var deleteClickListener: DeleteClickListener? = null

    /**
     * Row data only; the footer is not stored here, so row positions run 0 until size and the
     * footer, when present, sits at index size.
     */
    private var costProfitList = costProfitList

    /**
     * View type for every row that is not the footer; it stays 0 and must differ from
     * FOOTER_VIEW_TYPE, or rows would be built as footers.
     */
    private var itemViewType: Int = 0

    /**
     * Whether a footer slot follows the rows; getItemCount, getItemViewType and footer binding all
     * read it.
     */
    private var hasMore = false

    private var editClickListener: EditClickListener? = null

    /**
     * The listener gets the row's item when its approved layout is tapped.
     */
    fun setDetailListener(listener: DetailClickListener) {
        this.detailClickListener = listener
    }

    private var detailClickListener: DetailClickListener? = null

    /**
     * The listener gets the row's item when the edit layout is tapped.
     */
    fun setEditListener(listener: EditClickListener) {
        this.editClickListener = listener
    }

    /**
     * The listener gets the row's item when the delete layout is tapped.
     */
    fun setDeleteListener(listener: DeleteClickListener) {
        this.deleteClickListener = listener
    }

    /**
     * The listener gets the row's item when the view layout is tapped; with no listener set, that
     * tap does nothing.
     */
    fun setViewListener(listener: ViewClickListener) {
        this.viewClickListener = listener
    }

    // The row has no 人工/材料/机械 buttons; these keep the host's listeners for them.
    private var humanClickListener: ((DivisionCostList) -> Unit)? = null
    private var materialClickListener: ((DivisionCostList) -> Unit)? = null
    private var mechanicalClickListener: ((DivisionCostList) -> Unit)? = null

    fun setOnHumanClickListener(listener: (DivisionCostList) -> Unit) {
        humanClickListener = listener
    }

    fun setOnMaterialClickListener(listener: (DivisionCostList) -> Unit) {
        materialClickListener = listener
    }

    fun setOnMechanicalClickListener(listener: (DivisionCostList) -> Unit) {
        mechanicalClickListener = listener
    }

    /**
     * Returned by getItemViewType only for the slot at index costProfitList.size while hasMore is
     * true.
     */
    private val FOOTER_VIEW_TYPE = 1
    private val TAG = "RvFeiYongMiddleListAdapter"

    /**
     * Full list height given by the host; 0 or less means no usable size yet, and
     * calculateItemHeight then falls back to the measured row height.
     */
    private var recyclerViewHeight = 0
    /**
     * Height applied to each bound row; -1 means not computed yet, and rows keep their layout
     * height until it becomes positive.
     */
    private var itemHeight = -1
    /**
     * Set once, by the first row's pre-draw callback, and never reset, so the natural row height
     * is measured only once per adapter.
     */
    private var heightMeasured = false
    /**
     * Natural height of the first drawn row; it is the lower bound for itemHeight.
     */
    private var originalItemHeight = 0

    /**
     * Tells apart "no height given yet" from "a height of 0 was given", so the first call to
     * setRecyclerViewHeight is handled even when it passes 0.
     */
    private var recyclerHeightReceived = false

    // 设置完整的 RecyclerView 高度
    fun setRecyclerViewHeight(height: Int) {
        // 只有当值实际变化时才处理
        if (!recyclerHeightReceived || recyclerViewHeight != height) {
            // The old value is kept so a refresh is requested only when the height really changed;
            // a repeat call with the same height does nothing.
            val oldHeight = recyclerViewHeight
            recyclerViewHeight = height
            recyclerHeightReceived = true

            DebugLog.logDebug(TAG, "RecyclerView height set: $recyclerViewHeight")

            // 如果原始高度已测量，重新计算并应用
            if (heightMeasured) {
                // Before the first row is measured there is nothing to combine with, so the work
                // is left to the pre-draw callback in onBindViewHolder, which checks
                // recyclerHeightReceived.
                calculateItemHeight()
                // 只有当实际尺寸真的变化时才通知刷新
                if (itemHeight > 0 && oldHeight != recyclerViewHeight) {
                    // Rebinds every visible row so the new itemHeight reaches rows already on
                    // screen.
                    notifyDataSetChanged()
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(newList: MutableList<DivisionCostList>, hasMore: Boolean, page: String) {
        // Footer state before this update, compared with the new hasMore below to decide whether
        // the footer slot is inserted or removed.
        val hadMore = this.hasMore
        this.hasMore = hasMore

        // The first page is a full replacement, so a plain full refresh is used with no diff; the
        // footer's presence needs no separate notify here.
        if (page == "1") {
            if (newList.isEmpty()) {
                costProfitList.clear()
                notifyDataSetChanged() // 清空时可以直接全局刷新
            } else {
                costProfitList.clear()
                costProfitList.addAll(newList)
                notifyDataSetChanged()
            }
        } else {
            if (newList.isEmpty()) {
                // The diff must be computed before clear(), because DiffCallback holds this same
                // list object; clearing first would diff an empty list. An empty later page diffs
                // every current row as removed. For example, with 20 rows shown, hadMore true and
                // the new hasMore false, the footer at index 20 is reported removed after the rows
                // are updated.
                val diffResult = DiffUtil.calculateDiff(DiffCallback(costProfitList, newList))
                costProfitList.clear()
                // Dispatching after the list is replaced keeps the reported changes consistent
                // with what getItemCount and onBindViewHolder now see.
                diffResult.dispatchUpdatesTo(this)
            } else {
                // newList is treated as the whole new content, not just the extra page, because
                // the old rows are cleared before it is added.
                val diffResult = DiffUtil.calculateDiff(DiffCallback(costProfitList, newList))
                costProfitList.clear()
                costProfitList.addAll(newList)
                diffResult.dispatchUpdatesTo(this) // 使用DiffUtil进行局部刷新
            }
            // The footer slot after the rows comes or goes with hasMore.
            if (hadMore && !hasMore) notifyItemRemoved(costProfitList.size)
            else if (!hadMore && hasMore) notifyItemInserted(costProfitList.size)
        }
    }

    /**
     * One extra slot for the footer while hasMore is true, for example 20 rows give 21 items.
     */
    override fun getItemCount(): Int {
        // 判断是否有更多数据
        return costProfitList.size + if (hasMore) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Only the slot right after the last row can be the footer, and only while hasMore is
        // true.
        return if (position == costProfitList.size && hasMore) {
            FOOTER_VIEW_TYPE
        } else {
            itemViewType
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // Footer holders are handled in the else branch, so position here is always a valid
            // row index.
            val content = costProfitList[position]

            // Each cell shows two fields on two lines joined by a newline.
            holder.getNumberDateText()
                .setText(content.item_number + "\n" + content.item_date)
            holder.getCostTypeText().setText(content.cost_type + "\n" + content.item_type)
            holder.getUnitNumText().setText(content.item_unit + "\n" + content.item_num)
            holder.getPriceTotalText().setText(content.unit_price + "\n" + content.total_price)
            holder.getPaidUnpaidText().setText(content.paid + "\n" + content.unpaid)
            holder.getSupplierText().setText(content.supplier)

            run {
                // 赋值 supplier_log 到局部变量
                val nonNullSupplierLog = content.supplier_log
                // Worked example: a rating of 45 gives (45 + 19) / 20 = 3 stars, 100 gives 5 and 1
                // gives 1; values above 100 give more than five, but the loop below stops at five
                // icons.
                try {
                    // 20对应1星，40对应2星，60对应3星，80对应4星，100对应5星（向上取整）; an empty or
                    // non-numeric rating lights none, so a recycled row keeps no earlier stars.
                    val starCount = ((nonNullSupplierLog?.toString()?.toIntOrNull() ?: 0) + 19) / 20
                    // 动态显示五个图标，点亮对应数量的星星
                    val starIcons = arrayOf(
                        holder.getStar1Icon(),
                        holder.getStar2Icon(),
                        holder.getStar3Icon(),
                        holder.getStar4Icon(),
                        holder.getStar5Icon()
                    )
                    // Every icon is set on each bind, lit or unlit, so a recycled row never keeps
                    // another item's stars.
                    for (i in 0 until 5) {
                        if (i < starCount) {
                            starIcons[i].setImageResource(R.drawable.ic_star_on) // 点亮
                        } else {
                            starIcons[i].setImageResource(R.drawable.ic_star_off) // 未点亮
                        }
                    }
                } catch (e: NumberFormatException) {
                    // 处理转换异常
                    DebugLog.logDebug(TAG, e.toString())
                }
            }
            holder.getCostInfoText().setText(content.cost_info)
            val costPicsUrl = content.cost_pics_url
            // Null and empty lists both hide the icon, so a row with no pictures offers nothing to
            // tap.
            if (costPicsUrl.isNullOrEmpty()) {
                holder.getCostPicsIcon().visibility = View.GONE
            } else {
                holder.getCostPicsIcon().visibility = View.VISIBLE
            }
            // The listener is set even when the icon is hidden; a gone view takes no taps, so it
            // only matters once the icon is visible.
            holder.getCostPicsIcon().setOnClickListener { v ->
                previewCostPics(costPicsUrl, v)
            }

            // 图标1逻辑
            val actualGoodsPicsUrl = content.actual_goods_pics_url
            if (actualGoodsPicsUrl.isNullOrEmpty()) {
                holder.getActualGoodsPicsIcon().visibility = View.GONE
            } else {
                holder.getActualGoodsPicsIcon().visibility = View.VISIBLE
            }
            holder.getActualGoodsPicsIcon().setOnClickListener { v ->
                previewActualGoodsPics(actualGoodsPicsUrl, v)
            }

            // 图标2逻辑
            val paidPicsUrl = content.paid_pics_url
            if (paidPicsUrl.isNullOrEmpty()) {
                holder.getPaidPicsIcon().visibility = View.GONE
            } else {
                holder.getPaidPicsIcon().visibility = View.VISIBLE
            }
            holder.getPaidPicsIcon().setOnClickListener { v ->
                previewPaidPics(paidPicsUrl, v)
            }
            holder.getPaidPercentText().setText(content.paid_percent)
            holder.getShareholdersText().setText(content.shareholders)

            // 按审核状态切换各元素的显示
            if (content.is_review == null) {
                // A null review state gets the same layout as state 1: only the approved layout
                // shows, with no edit, delete or view actions and no status text.
                holder.getEditLayout().visibility = View.GONE
                holder.getApprovedLayout().visibility = View.VISIBLE
                holder.getDeleteLayout().visibility = View.GONE
                holder.getViewLayout().visibility = View.GONE
                holder.getReviewStatusText().visibility = View.GONE
            } else if (content.is_review == 0) {
                holder.getEditLayout().visibility = View.VISIBLE
                holder.getApprovedLayout().visibility = View.GONE
                holder.getDeleteLayout().visibility = View.VISIBLE
                holder.getViewLayout().visibility = View.VISIBLE
                holder.getReviewStatusText().visibility = View.GONE
            } else if (content.is_review == 1) {
                // State 1 is the only one that shows the review status text.
                holder.getEditLayout().visibility = View.GONE
                holder.getApprovedLayout().visibility = View.VISIBLE
                holder.getDeleteLayout().visibility = View.GONE
                holder.getViewLayout().visibility = View.GONE

                holder.getReviewStatusText().visibility = View.VISIBLE
            } else if (content.is_review == -1) {
                // States 0 and -1 share one layout: edit, delete and view are offered and the
                // approved layout is hidden.
                holder.getEditLayout().visibility = View.VISIBLE
                holder.getApprovedLayout().visibility = View.GONE
                holder.getDeleteLayout().visibility = View.VISIBLE
                holder.getViewLayout().visibility = View.VISIBLE

                holder.getReviewStatusText().visibility = View.GONE
            }

            // A null reviewer list counts as empty; at most the first two names are shown.
            val size = content.reviewer?.size ?: 0
            when {
                size > 1 -> {
                    holder.getReviewer1Text().setText(content.reviewer!![0])
                    holder.getReviewer2Text().setText(content.reviewer!![1])
                }

                size == 1 -> {
                    holder.getReviewer1Text().setText(content.reviewer?.get(0))
                    // The second name is cleared so a recycled row shows no name left over from
                    // another item.
                    holder.getReviewer2Text().setText("")
                }

                size == 0 -> {
                    // Both names are cleared for the same recycling reason.
                    holder.getReviewer1Text().setText("")
                    holder.getReviewer2Text().setText("")
                }
            }

            // 第一次布局完成后获取原始高度，并在recyclerHeightReceived为true时切换为计算出的高度
            if (!heightMeasured) {
                // A one-shot pre-draw callback reads the row's height after layout, when it is
                // real; before that, itemView.height can still be 0.
                val itemView = holder.itemView
                itemView.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Removed first so the callback runs once per registration and does not
                        // fire on every frame.
                        itemView.viewTreeObserver.removeOnPreDrawListener(this)

                        // Several rows can register before any callback runs, so this second check
                        // lets only the first callback record the height.
                        if (!heightMeasured) {
                            originalItemHeight = itemView.height
                            heightMeasured = true
                            DebugLog.logDebug(TAG, "Measured original item height: $originalItemHeight")

                            // 如果已经接收到完整的 RecyclerView 高度，则应用计算出的item高度
                            if (recyclerHeightReceived) {
                                // The host's size arrived before the measurement, so the height is
                                // computed here and every row is rebound to pick it up.
                                calculateItemHeight()
                                // 全局刷新
                                notifyDataSetChanged()
                            }
                        }

                        // Returning true lets this frame draw; the new height shows after the
                        // rebind.
                        return true
                    }
                })
            }

            // 如果已经计算好了item高度，则应用它
            if (itemHeight > 0) {
                // The same layout params object is changed and set back so the view requests a new
                // layout with the fixed height.
                val layoutParams = holder.itemView.layoutParams
                layoutParams.height = itemHeight
                holder.itemView.layoutParams = layoutParams
            }

            holder.itemView.setOnClickListener { v ->
                onItemClick(v)
            }

            // Each listener captures this bind's content, so a recycled holder reports the item it
            // currently shows.
            holder.getViewLayout().setOnClickListener { v ->
                onViewClick(this, content, v)
            }

            holder.getDeleteLayout().setOnClickListener { v ->
                onDeleteClick(this, content, v)
            }

            holder.getEditLayout().setOnClickListener { v ->
                onEditClick(this, content, v)
            }

            holder.getApprovedLayout().setOnClickListener { v ->
                onDetailClick(this, content, v)
            }
        } else if (holder is FooterViewHolder) {
            // 判断是否显示加载全部或上拉加载
            if (hasMore) {
                // The footer text, colour and enabled state follow hasMore as it is when the
                // footer is bound.
                holder.getFooterText().text = "上拉加载更多"
                holder.getFooterText().setTextColor(ContextCompat.getColor(context, R.color.footer_load_more_text))
                holder.getFooterText().isEnabled = true
                holder.getFooterText().setOnClickListener { v ->
                    onFooterClick(
                        v
                    )
                }
            } else {
                // Disabled so a finished list gives no load-more tap.
                holder.getFooterText().text = "已加载全部"
                holder.getFooterText().setTextColor(ContextCompat.getColor(context, R.color.footer_loaded_text))
                holder.getFooterText().isEnabled = false
            }
        }
    }

    // 计算item应该有的高度
    private fun calculateItemHeight() {
        // 确保recyclerViewHeight已经被设置且大于0
        if (recyclerViewHeight <= 0) {
            // 如果还没收到有效的尺寸，暂时使用原始高度
            itemHeight = originalItemHeight
            // Example: when no positive size has been given yet, the natural height is kept, say
            // 300.
            DebugLog.logDebug(TAG, "Using original height: $originalItemHeight (invalid recyclerViewHeight)")
            return
        }
        // 计算 1/4 高度
        val targetHeight: Int = recyclerViewHeight/4
        // 设置 itemHeight，确保不小于原始高度
        itemHeight = maxOf(targetHeight, originalItemHeight)
        // Example: a 1600-pixel list with a 300-pixel row gives max(400, 300) = 400, so about four
        // rows fill the list; a 1000-pixel list gives max(250, 300) = 300, so rows never shrink
        // below their natural height.
        DebugLog.logDebug(TAG, "Calculated item height: $itemHeight (target=$targetHeight, original=$originalItemHeight)")
    }

    /**
     * Posts a PreImageEvent with type 1 and this row's cost picture URLs to the default EventBus,
     * for whatever subscriber shows image previews.
     */
    private fun previewCostPics(costPicsUrl: List<String>?, v: View) {
        val eb = EventBus.getDefault()
        val imageData = if (costPicsUrl != null) {
            PreImageEvent(
                1,
                costPicsUrl
            )
        } else {
            null
        }
        // With a null list, the post gets null instead of an event.
        eb.post(imageData)
    }

    private fun onItemClick(v: View?) {
        // 替换为Item的点击事件处理
    }

    /**
     * Forwards only the item; the adapter and view arguments are passed in but not read.
     */
    private fun onViewClick(adapter: CostListAdapter, content: DivisionCostList, v: View?) {
        viewClickListener?.onViewClick(content)
    }

    private fun onDeleteClick(adapter: CostListAdapter, content: DivisionCostList, v: View?) {
        deleteClickListener?.onDeleteClick(content)
    }

    private fun onEditClick(adapter: CostListAdapter, content: DivisionCostList, v: View?) {
        editClickListener?.onEditClick(content)
    }

    private fun onDetailClick(
        adapter: CostListAdapter,
        content: DivisionCostList,
        v: View?
    ) {
        detailClickListener?.onDetailClick(content)
    }

    private fun onFooterClick(v: View) {
        // 替换为Footer的点击事件处理
    }

    /**
     * Same as previewCostPics but with the actual-goods picture URLs, also as type 1.
     */
    private fun previewActualGoodsPics(actualGoodsPicsUrl: List<String>?, v: View) {
        val eb = EventBus.getDefault()
        val imageData = if (actualGoodsPicsUrl != null) {
            PreImageEvent(
                1,
                actualGoodsPicsUrl
            )
        } else {
            null
        }
        eb.post(imageData)
    }

    /**
     * Same as previewCostPics but with the paid picture URLs, also as type 1.
     */
    private fun previewPaidPics(paidPicsUrl: List<String>?, v: View) {
        val eb = EventBus.getDefault()
        val imageData = if (paidPicsUrl != null) {
            PreImageEvent(
                1,
                paidPicsUrl
            )
        } else {
            null
        }
        eb.post(imageData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mContext = parent.context
        // Refreshed on every creation from the parent, so it follows the RecyclerView this adapter
        // is attached to.
        context = mContext
        // viewType comes from getItemViewType: 1 builds the footer layout and any other value
        // builds a data row.
        return if (viewType == FOOTER_VIEW_TYPE) {
            val v: View =
                LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_footer, parent, false)
            // 返回加载更多的ViewHolder
            FooterViewHolder(v)
        } else {
            val v: View =
                LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_view, parent, false)
            // 返回普通的ViewHolder
            ItemViewHolder(v)
        }

    }

    /**
     * Looks up every child view once at construction, so binding reuses the stored references
     * instead of searching the layout each time.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val numberDateText: TextView =
            itemView.findViewById(R.id.tv_number_date)

        private val costTypeText: TextView =
            itemView.findViewById(R.id.tv_cost_type)

        private val unitNumText: TextView =
            itemView.findViewById(R.id.tv_unit_num)

        private val priceTotalText: TextView =
            itemView.findViewById(R.id.tv_price_total)

        private val paidUnpaidText: TextView =
            itemView.findViewById(R.id.tv_paid_unpaid)

        private val supplierText: TextView =
            itemView.findViewById(R.id.tv_supplier)

        private val costInfoText: TextView =
            itemView.findViewById(R.id.tv_cost_info)

        private val paidPercentText: TextView =
            itemView.findViewById(R.id.tv_paid_percent)

        private val shareholdersText: TextView =
            itemView.findViewById(R.id.tv_shareholders)

        private val reviewer1Text: TextView =
            itemView.findViewById(R.id.tv_reviewer1)

        private val reviewer2Text: TextView =
            itemView.findViewById(R.id.tv_reviewer2)

        private val costPicsIcon: ImageView =
            itemView.findViewById(R.id.iv_cost_pics)

        private val actualGoodsPicsIcon: ImageView =
            itemView.findViewById(R.id.iv_actual_goods_pics)

        private val paidPicsIcon: ImageView =
            itemView.findViewById(R.id.iv_paid_pics)

        private val viewLayout: LinearLayout =
            itemView.findViewById(R.id.ll_view)

        private val deleteLayout: LinearLayout =
            itemView.findViewById(R.id.ll_delete)

        private val editLayout: LinearLayout =
            itemView.findViewById(R.id.ll_edit)

        private val rejectLayout: ImageView =
            itemView.findViewById(R.id.iv_reject)

        private val approvedLayout: LinearLayout =
            itemView.findViewById(R.id.ll_approved)

        private val reviewStatusText: TextView =
            itemView.findViewById(R.id.tv_review_status)

        // 五个星星图标视图
        private val star1Icon: ImageView = itemView.findViewById(R.id.iv_star1)
        private val star2Icon: ImageView = itemView.findViewById(R.id.iv_star2)
        private val star3Icon: ImageView = itemView.findViewById(R.id.iv_star3)
        private val star4Icon: ImageView = itemView.findViewById(R.id.iv_star4)
        private val star5Icon: ImageView = itemView.findViewById(R.id.iv_star5)

        /**
         * Plain getters over the stored views; onBindViewHolder reaches the row's views only
         * through these.
         */
        fun getCostPicsIcon(): ImageView {
            return costPicsIcon
        }

        fun getActualGoodsPicsIcon(): ImageView {
            return actualGoodsPicsIcon
        }

        fun getPaidPicsIcon(): ImageView {
            return paidPicsIcon
        }

        fun getApprovedLayout(): LinearLayout {
            return approvedLayout
        }

        fun getEditLayout(): LinearLayout {
            return editLayout
        }

        fun getDeleteLayout(): LinearLayout {
            return deleteLayout
        }

        fun getViewLayout(): LinearLayout {
            return viewLayout
        }

        // 返回各个星星图标的getter
        fun getStar1Icon(): ImageView = star1Icon
        fun getStar2Icon(): ImageView = star2Icon
        fun getStar3Icon(): ImageView = star3Icon
        fun getStar4Icon(): ImageView = star4Icon
        fun getStar5Icon(): ImageView = star5Icon

        fun getReviewer1Text(): TextView {
            return reviewer1Text
        }

        fun getReviewer2Text(): TextView {
            return reviewer2Text
        }

        fun getSupplierText(): TextView {
            return supplierText
        }

        fun getNumberDateText(): TextView {
            return numberDateText
        }

        fun getPaidPercentText(): TextView {
            return paidPercentText
        }

        fun getPaidUnpaidText(): TextView {
            return paidUnpaidText
        }

        fun getUnitNumText(): TextView {
            return unitNumText
        }

        fun getPriceTotalText(): TextView {
            return priceTotalText
        }

        fun getCostInfoText(): TextView {
            return costInfoText
        }

        fun getShareholdersText(): TextView {
            return shareholdersText
        }

        fun getCostTypeText(): TextView {
            return costTypeText
        }

        fun getReviewStatusText(): TextView {
            return reviewStatusText
        }

    }

    // 底部加载更多的ViewHolder
    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Holds the single text view used for both the load-more and loaded-all messages.
         */
        private val footerText: TextView =
            view.findViewById(R.id.tv_footer)

        fun getFooterText(): TextView {
            return footerText
        }
    }

    /**
     * Declared as fun interfaces so a Kotlin lambda can be passed straight to setViewListener and
     * the other setters.
     */
    fun interface ViewClickListener {
        fun onViewClick(adapterListItem: DivisionCostList)
    }

    fun interface DeleteClickListener {
        fun onDeleteClick(adapterListItem: DivisionCostList)
    }

    fun interface EditClickListener {
        fun onEditClick(adapterListItem: DivisionCostList)
    }

    fun interface DetailClickListener {
        fun onDetailClick(adapterListItem: DivisionCostList)
    }

    // DiffUtil的Callback类
    class DiffCallback(
        private val oldList: MutableList<DivisionCostList>,
        private val newList: MutableList<DivisionCostList>
    ) : DiffUtil.Callback() {
        /**
         * Sizes cover rows only; the footer slot is not part of the diff and is notified
         * separately in updateList.
         */
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        /**
         * Two rows count as the same item only when every listed field is equal, so an edit to any
         * field shows up as a removal plus an insertion, not as an in-place change.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].item_no == newList[newItemPosition].item_no &&
                    oldList[oldItemPosition].item_date == newList[newItemPosition].item_date &&
                    oldList[oldItemPosition].cost_type == newList[newItemPosition].cost_type &&
                    oldList[oldItemPosition].item_type == newList[newItemPosition].item_type &&
                    oldList[oldItemPosition].item_unit == newList[newItemPosition].item_unit &&
                    oldList[oldItemPosition].item_num == newList[newItemPosition].item_num &&
                    oldList[oldItemPosition].unit_price == newList[newItemPosition].unit_price &&
                    oldList[oldItemPosition].total_price == newList[newItemPosition].total_price &&
                    oldList[oldItemPosition].paid == newList[newItemPosition].paid &&
                    oldList[oldItemPosition].unpaid == newList[newItemPosition].unpaid &&
                    oldList[oldItemPosition].supplier == newList[newItemPosition].supplier &&
                    oldList[oldItemPosition].supplier_log == newList[newItemPosition].supplier_log &&
                    oldList[oldItemPosition].cost_info == newList[newItemPosition].cost_info &&
                    oldList[oldItemPosition].cost_pics_url == newList[newItemPosition].cost_pics_url &&
                    oldList[oldItemPosition].actual_goods_pics_url == newList[newItemPosition].actual_goods_pics_url &&
                    oldList[oldItemPosition].paid_pics_url == newList[newItemPosition].paid_pics_url &&
                    oldList[oldItemPosition].paid_percent == newList[newItemPosition].paid_percent &&
                    oldList[oldItemPosition].shareholders == newList[newItemPosition].shareholders &&
                    oldList[oldItemPosition].is_review == newList[newItemPosition].is_review &&
                    oldList[oldItemPosition].reviewer == newList[newItemPosition].reviewer
        }

        /**
         * Checks the same fields as areItemsTheSame, so any pair matched as the same item also has
         * the same contents.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].item_no == newList[newItemPosition].item_no &&
                    oldList[oldItemPosition].item_date == newList[newItemPosition].item_date &&
                    oldList[oldItemPosition].cost_type == newList[newItemPosition].cost_type &&
                    oldList[oldItemPosition].item_type == newList[newItemPosition].item_type &&
                    oldList[oldItemPosition].item_unit == newList[newItemPosition].item_unit &&
                    oldList[oldItemPosition].item_num == newList[newItemPosition].item_num &&
                    oldList[oldItemPosition].unit_price == newList[newItemPosition].unit_price &&
                    oldList[oldItemPosition].total_price == newList[newItemPosition].total_price &&
                    oldList[oldItemPosition].paid == newList[newItemPosition].paid &&
                    oldList[oldItemPosition].unpaid == newList[newItemPosition].unpaid &&
                    oldList[oldItemPosition].supplier == newList[newItemPosition].supplier &&
                    oldList[oldItemPosition].supplier_log == newList[newItemPosition].supplier_log &&
                    oldList[oldItemPosition].cost_info == newList[newItemPosition].cost_info &&
                    oldList[oldItemPosition].cost_pics_url == newList[newItemPosition].cost_pics_url &&
                    oldList[oldItemPosition].actual_goods_pics_url == newList[newItemPosition].actual_goods_pics_url &&
                    oldList[oldItemPosition].paid_pics_url == newList[newItemPosition].paid_pics_url &&
                    oldList[oldItemPosition].paid_percent == newList[newItemPosition].paid_percent &&
                    oldList[oldItemPosition].shareholders == newList[newItemPosition].shareholders &&
                    oldList[oldItemPosition].is_review == newList[newItemPosition].is_review &&
                    oldList[oldItemPosition].reviewer == newList[newItemPosition].reviewer
        }

        /**
         * Returns the base result, which is null in DiffUtil.Callback, so a changed row gets a
         * full rebind and not a partial one.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }
}
