/*
 * Feeds a RecyclerView grid of picture tiles from a list of image paths. rebuildItems turns
 * picList into items: slot 0 is a fixed add tile, each path follows in order, and null entries pad
 * the list to at least 12 slots. onBindViewHolder then picks one of three tile kinds from the
 * position and from whether the slot is null. Callers register an ItemClickListener for the add
 * tile and an ItemActionListener for the per-picture action icon, and call updateList to replace
 * the paths and redraw everything. All images load through Glide with rounded corners, a
 * placeholder and an error drawable.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import app.common.DomainSwitcher2
import com.quadato.costcontroll.R
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority

/**
 * mode is read only when binding picture tiles; any value other than 1 shows the action icon.
 */
class PicListAdapter(
    realCostList: List<String>,
    private val mode: Int // 为 1 时隐藏操作按钮
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * At construction this holds the caller's list itself; updateList later swaps in a copy.
     */
    private var picList: List<String> = realCostList
    private val tag = "RvPicListAdapter"
    /**
     * Set in onCreateViewHolder, so reading it before the first view holder is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Adapter positions index this list, not picList: index 0 is the add tile, index i for
     * 1..picList.size holds picList[i - 1], and every later entry is null padding.
     */
    private val items = mutableListOf<String?>()

    /**
     * Called only from the add tile, so the position passed is always 0.
     */
    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Receives the picList index of the tapped picture, not the adapter position.
     */
    interface ItemActionListener {
        fun onActionClick(position: Int)
    }


    private var itemClickListener: ItemClickListener? = null
    private var addClickListener: ItemActionListener? = null

    fun setOnItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    fun setOnActionClickListener(listener: ItemActionListener) {
        addClickListener = listener
    }


    /**
     * Fills items before the first getItemCount call; nothing is notified here.
     */
    init {
        rebuildItems()
    }

    class PicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_pic)
        val actionView: ImageView = itemView.findViewById(R.id.iv_action)
    }

    /**
     * Counts the add tile and the padding too, so this is at least 12 even for an empty picList.
     */
    override fun getItemCount(): Int = items.size + 0

    /**
     * Copies newList, so later changes to the caller's list stay unseen until updateList runs
     * again; the whole grid is redrawn because every slot after a change can shift.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateList(newList: List<String>) {
        picList = newList.toMutableList()
        rebuildItems()
        notifyDataSetChanged()
    }

    /**
     * Does not notify the RecyclerView itself; a caller other than updateList must notify after
     * calling it.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun rebuildItems() {
        items.clear()
        // The null at index 0 becomes the add tile; onBindViewHolder tests the position, not this
        // value, to draw it.
        items.add(null)
        items.addAll(picList)

        val minSize = 12 // 最小占位数量
        // Example: 3 paths give 4 items and 8 padding nulls, 12 slots in all; 15 paths give 16
        // items and no padding.
        val paddingCount = maxOf(0, minSize - items.size)
        repeat(paddingCount) {
            items.add(null)
        }
    }


    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // onCreateViewHolder only ever creates PicViewHolder, so this check passes for every
        // holder it made.
        if (holder is PicViewHolder) {
            val imagePath = items[position] // 可能为 null

            // Position 0 is the add tile: its action icon is hidden and a tap on the image reports
            // position 0.
            if (position == 0) {
                val h1 = holder

                h1.actionView.setVisibility(View.GONE)

                h1.imageView.setOnClickListener {
                    itemClickListener?.onItemClick(position)
                }

                // skipMemoryCache(true) makes each bind decode again from the disk cache, which
                // DiskCacheStrategy.ALL fills.
                Glide.with(h1.imageView.getContext())
                    .load(R.drawable.ic_add_pic)
                    .apply(
                        RequestOptions()
                            .transform(RoundedCorners(1))
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_pic_error)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.LOW)
                    ).listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (position == 0) {
                                DomainSwitcher2.switchDomain()
                            }
                            // Returning false lets Glide still put the error drawable into the
                            // view.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable?>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    })
                    .into(h1.imageView)
            } else {

                val h1 = holder
                // Cleared because a recycled view may still carry the add tile's click listener
                // from position 0.
                h1.imageView.setOnClickListener(null)

                // A non-null slot holds a picture path; null slots are padding.
                if (imagePath != null) {
                    if (mode == 1) {
                        h1.actionView.setVisibility(View.GONE)
                    } else {
                        h1.actionView.setVisibility(View.VISIBLE)
                    }
                    h1.actionView.setOnClickListener {
                        // Turns the adapter position back into a picList index, so position 3
                        // reports index 2; the bounds check skips the callback when the captured
                        // position no longer maps into picList.
                        val p = position - 1
                        if (p >= 0 && p < picList.size) {
                            addClickListener?.onActionClick(p)
                        }
                    }

                    // The path string goes to Glide unchanged as the load model.
                    Glide.with(h1.imageView.getContext())
                        .load(imagePath)
                        .apply(
                            RequestOptions()
                                .transform(RoundedCorners(1))
                                .placeholder(R.drawable.ic_placeholder)
                                .error(R.drawable.ic_pic_error)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.LOW)
                        ).listener(object : RequestListener<Drawable?> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>,
                                isFirstResource: Boolean
                            ): Boolean {
                                if (position == 0) {
                                    DomainSwitcher2.switchDomain()
                                }
                                // Returning false lets Glide show the error drawable in place of
                                // the picture.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable?>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }
                        })
                        .into(h1.imageView)

                } else {
                    // Padding slots show the empty drawable with no action icon and no tap on the
                    // image.
                    h1.actionView.setVisibility(View.GONE)
                    h1.imageView.setOnClickListener(null)

                    Glide.with(h1.imageView.getContext())
                        .load(R.drawable.ic_pic_empty)
                        .apply(
                            RequestOptions()
                                .transform(RoundedCorners(1))
                                .placeholder(R.drawable.ic_placeholder)
                                .error(R.drawable.ic_pic_error)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.LOW)
                        ).listener(object : RequestListener<Drawable?> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>,
                                isFirstResource: Boolean
                            ): Boolean {
                                if (position == 0) {
                                    DomainSwitcher2.switchDomain()
                                }
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable?>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }
                        })
                        .into(h1.imageView)
                }


            }

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Refreshes the public context property each time a view holder is created.
        context = parent.context
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_pic_list, parent, false)
        return PicViewHolder(view)
    }
}
