/*
 * Lists construction pictures in a RecyclerView with an add header at position 0, one row per
 * ConstructionPicData, and a load-more footer once there is data. updateData replaces the data in
 * one of two ways: page "1" does a full refresh, and any other page diffs the old and new lists
 * through PicDiffCallback, shifting each reported position by one to account for the header. Row
 * height is shared state. The first bound picture row is measured on pre-draw, and once
 * setRecyclerHeight supplies the list height, rows use the larger of that measure and a quarter of
 * the list height. The header and the picture rows apply this height on every bind.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import app.common.DebugLog
import app.common.DomainSwitcher2
import app.dialog.CommonDialog

import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.ResourceIdsD
import com.quadato.costcontroll.StringResources
import com.quadato.costcontroll.bean.events.PreImageEvent
import com.quadato.costcontroll.bean.recive.ConstructionPicData

import org.greenrobot.eventbus.EventBus

import kotlin.math.max

/**
 * items is the caller's own list object, and updateData clears and refills it in place.
 */
class JalraTixListAdapter(private val items: MutableList<ConstructionPicData>)   :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val logTag = "RvJalraTixListAdapter"
    /**
     * context is set in onCreateViewHolder. The secondary-image dialog and the footer colour read
     * it, which works because binding always follows holder creation.
     */
    lateinit var context: Context
    private var listener: OnAddClickListener? = null
    /**
     * allLoaded only selects the footer text and clickability. It is written solely by updateData.
     */
    private var allLoaded = false

    /**
     * itemHeight holds the first picture row's natural height as measured on pre-draw. It is
     * meaningful only once heightMeasured is true.
     */
    private var itemHeight = 0 // 原始高度
    private var recyclerHeight = 0 // RecyclerView高度
    private var heightMeasured = false
    /**
     * computedItemHeight stays -1 until calculateItemHeight runs. applyItemHeight prefers it over
     * itemHeight whenever it is positive.
     */
    private var computedItemHeight = -1 // 计算后实际使用的高度
    private var recyclerHeightSet = false // RecyclerView高度是否已设置

    companion object {
        const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_LOAD_MORE = 2
    }

    interface OnAddClickListener {
        fun onAddClick()
    }

    /**
     * With n pictures there are n + 2 positions. For example, 3 items give 5 positions: 0 is the
     * header, 1 to 3 are pictures and 4 is the footer. An empty list shows only the header and no
     * footer.
     */
    override fun getItemCount(): Int {
        return if (items.isEmpty()) {
            1
        } else {
            2 + items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE_HEADER
        }
        // 在非空状态下显示加载更多
        return if (position == itemCount - 1 && (items.isNotEmpty())) {
            TYPE_LOAD_MORE
        } else {
            TYPE_ITEM
        }
    }

    // ViewHolder实现
    class AddViewHolder(itemView: View)  : RecyclerView.ViewHolder(itemView) {
        val addContainer: LinearLayout = itemView.findViewById(ResourceIds.addContainer)
    }

    class PicItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val picImage: ImageView = itemView.findViewById(ResourceIds.picImage)
        val secondaryImage: ImageView = itemView.findViewById(ResourceIds.secondaryImage)
        val infoText: TextView = itemView.findViewById(ResourceIds.infoText)
    }

    // 列表底部加载更多布局
    class LoadMoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(ResourceIds.loadMoreText)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        context = parent.context
        // TYPE_ITEM, or any type other than header and load more, falls through to the picture
        // layout.
        val root: RecyclerView.ViewHolder = when (viewType) {
            TYPE_HEADER -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(IdResources.layoutAddItem, parent, false)
                AddViewHolder(view)
            }

            TYPE_LOAD_MORE -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(IdResources.layoutLoadMore, parent, false)
                LoadMoreViewHolder(view)
            }

            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(IdResources.layoutPicItem, parent, false)
                PicItemViewHolder(view)
            }
        }
        return root
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        when (holder) {
            is AddViewHolder -> {
                holder.addContainer.setOnClickListener {
                    listener?.onAddClick()
                }
                val root = holder.itemView

                // The header gets the same stored height as picture rows so that the grid cells
                // line up. It is never measured itself.
                applyItemHeight(root)
            }

            is PicItemViewHolder -> {
                // 位置超出数据范围时直接返回
                val dataPos = position - 1
                // dataPos is one less than position because the header occupies position 0. An
                // out-of-range position returns without binding anything.
                if (dataPos !in items.indices) return
                val costItem = items[dataPos]
                // The uploader and the date are joined with no separator.
                holder.infoText.text = costItem.upload_person + costItem.upload_date
                // 异步加载图片
                Glide.with(holder.picImage.context)
                    .load(costItem.pic_url)
                    .apply(
                        RequestOptions().transform(RoundedCorners(1))
                            .placeholder(StringResources.placeholderImage).error(StringResources.errorImage)
                            .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.LOW)
                    )
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Only a failure on the first picture (dataPos 0) calls
                            // DomainSwitcher2.switchDomain. Returning false lets Glide go on to
                            // show the error drawable.
                            if (dataPos == 0) {
                                DomainSwitcher2.switchDomain()
                            }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide put the drawable into picImage itself.
                            return false
                        }
                    })
                    .into(holder.picImage)
                // 大图
                holder.itemView.setOnClickListener {
                    // The preview event is posted only when pic_url is non-null, and it carries a
                    // one-element list.
                    if (costItem.pic_url != null) {
                        val pics = arrayListOf(costItem.pic_url)
                        EventBus.getDefault().post(PreImageEvent(2, pics))
                    }
                }
                // 小图
                holder.secondaryImage.setOnClickListener {

                    // The dialog is built from the context stored in onCreateViewHolder and is
                    // given the row's pic_url_id.
                    val dialog = CommonDialog(context)
                    dialog.setPicInfo(8, costItem.pic_url_id, 1)
                    dialog.show()
                }

                // On the very first bind nothing has been measured yet, so applyItemHeight leaves
                // the layout alone. The pre-draw measurement therefore sees the layout's natural
                // height.
                applyItemHeight(holder.itemView)
                measureOnPreDraw(holder.itemView)


            }

            is LoadMoreViewHolder -> {
                if (allLoaded) {
                    holder.textView.text = "已加载全部"
                    holder.textView.setTextColor(
                        ContextCompat.getColor(context, ResourceIdsD.loadedTextColor)
                    )
                    // The footer stops being clickable once everything is loaded. Otherwise it is
                    // clickable, with an empty listener.
                    holder.textView.isClickable = false
                } else {
                    holder.textView.text = "上拉加载更多"
                    holder.textView.setTextColor(Color.parseColor("#1952D3"))
                    holder.textView.isClickable = true
                    holder.textView.setOnClickListener {
                    }
                }
            }
        }
    }

    /**
     * These expose the private view-type constants to code outside the adapter.
     */
    fun getTypeLoadMore(): Int { return TYPE_LOAD_MORE }
    fun getTypeItem(): Int { return TYPE_ITEM }

    /**
     * A computed height wins. Failing that, the raw measured height is used, and before any
     * measurement the layout params are left untouched. Reassigning layoutParams makes the view
     * request a new layout, so the changed height takes effect.
     */
    fun applyItemHeight(view: View) {
        if (computedItemHeight > 0) {
            // 使用计算后的高度（考虑最小高度限制）
            view.layoutParams.height = computedItemHeight
            view.layoutParams = view.layoutParams
        } else if (heightMeasured) {
            // 使用原始测量的高度
            view.layoutParams.height = itemHeight
            view.layoutParams = view.layoutParams
        }
    }

    /**
     * Several rows bound before the first draw can each register a listener. The inner
     * heightMeasured check lets only the first one record a height, and each listener removes
     * itself after a single pre-draw. Returning true lets that draw proceed.
     */
    fun measureOnPreDraw(view: View) {
        if (!heightMeasured) {
            view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    view.viewTreeObserver.removeOnPreDrawListener(this)

                    if (!heightMeasured) {
                        itemHeight = view.height
                        heightMeasured = true
                        //调试信息
                        DebugLog.instance.logDebug(logTag, "Measured original item height: $itemHeight")

                        // 如果RecyclerView高度已设置，立即计算实际高度
                        if (recyclerHeightSet) {
                            // The list height is already known here, so the final height can be
                            // computed at once, and every bound row is rebound to pick it up.
                            calculateItemHeight()
                            // 重新绑定所有可见项目以应用新高度
                            notifyDataSetChanged()
                        }
                    }
                    return true
                }
            })
        }
    }


    /**
     * If the list height is known, the result is max(recyclerHeight / 4, itemHeight) using integer
     * division. For example, a height of 1001 gives a target of 250, so a measured 180 becomes 250
     * while a measured 300 stays 300. If the list height is not known, computedItemHeight falls
     * back to itemHeight.
     */
    private fun calculateItemHeight() {
        if (recyclerHeight <= 0) {
            // 如果RecyclerView高度未知，使用原始高度
            computedItemHeight = itemHeight
            //调试信息
            DebugLog.instance.logDebug(logTag, "Using original height: $itemHeight")
            return
        }

        // 计算目标高度：RecyclerView高度的1/4
        val targetHeight = recyclerHeight / 4

        // 确保计算后的高度不小于原始高度
        computedItemHeight = max(targetHeight, itemHeight)

        //调试信息
        DebugLog.instance.logDebug(logTag,
            "Calculated item height: $computedItemHeight (target=$targetHeight, original=$itemHeight)")

    }

    // 设置点击监听器
    fun setAddListener(listener: OnAddClickListener) {
        this.listener = listener
    }

    // 设置RecyclerView高度
    fun setRecyclerHeight(height: Int) {
        // Repeating the same height after the first call does nothing, so this can be called from
        // every layout pass.
        if(!recyclerHeightSet || this.recyclerHeight != height){
            val oldHeight = recyclerHeight
            recyclerHeight = height
            recyclerHeightSet = true

            //调试信息
            DebugLog.instance.logDebug(logTag, "RecyclerView height set: $height")

            // 如果已经有原始高度，重新计算
            if (heightMeasured) {
                calculateItemHeight()
                // 如果高度发生变化，重新绑定所有可见项目
                if (computedItemHeight > 0 && oldHeight != height) {
                    notifyDataSetChanged()
                }
            }
        }

    }


    // 更新数据的方法（支持加载更多）
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newList: List<ConstructionPicData>, allLoad : Boolean , page: String) {
        // 如果是刷新（新数据），清空并添加所有新数据
        if(page == "1"){
            // Only the exact string "1" resets the list. Any other page value takes the diff path.
            // The full refresh also rebinds the footer with the new allLoaded.
            items.clear()
            items.addAll(newList)
            // 全部加载标识
            allLoaded = allLoad
            notifyDataSetChanged()
        }else{
            // 否则通过差异计算更新列表（加载更多）
            val diffResult = DiffUtil.calculateDiff(PicDiffCallback(items, newList))
            // PicDiffCallback holds items itself as its old list, and calculateDiff runs
            // synchronously, so the diff must be computed before items is cleared. newList is the
            // complete list, not just the new page.
            items.clear()
            items.addAll(newList)

            // 全部加载标识
            allLoaded = allLoad

            // 仅遍历 newList，打印 pic_url
            for (item in newList) {
                //调试信息
                DebugLog.instance.logDebug(logTag, "${item.pic_url}")
            }

            // The rows of the list stand one below their index, after the add header.
            diffResult.dispatchUpdatesTo(object : ListUpdateCallback {
                // For example, going from 10 items to 20 reports onInserted(10, 10), which becomes
                // notifyItemRangeInserted(11, 10), and the footer moves from position 11 to
                // position 21.
                override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + 1, count)
                override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + 1, count)
                override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition + 1, toPosition + 1)
                override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(position + 1, count, payload)
            })
            // 刷新底部加载更多项
             if (items.isNotEmpty() ) {
                 // The footer is at itemCount - 1. It is refreshed so its text follows the new
                 // allLoaded. With an empty list that position would be the header, so the call is
                 // skipped.
                 notifyItemChanged(itemCount -1)
            }
        }
    }

}

/**
 * Feeds DiffUtil from two lists of ConstructionPicData. Identity comes from equals, and content
 * from pic_url.
 */
class PicDiffCallback(private val oldList: List<ConstructionPicData>, private val newList: List<ConstructionPicData>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * Items count as the same when equals holds, so the result depends on how ConstructionPicData
     * defines equality.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two matched items are unchanged if their pic_url strings are equal. Other fields are not
        // compared.
        return oldList[oldItemPosition].pic_url == newList[newItemPosition].pic_url
    }

    /**
     * The superclass returns null, so any changed row is rebound in full rather than partially.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // 如果需要局部更新，可以返回一个非空对象
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
