/*
 * Shows one progress icon per entry in items. Every icon draws the same selected or unselected
 * image, chosen by one adapter-wide selected flag, so the entry values do not change what is
 * drawn. updateList stores a copy of the new list made by ListUtils.copyList, then sets the flag.
 * setSelectedState on its own redraws all rows.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import util.ListUtils

import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.StringResources

/**
 * items is replaced only by updateList. selected is one flag shared by all rows.
 */
class ProgressIconAdapter(private var items: List<Int>, private var selected: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val logTag = "RvJalraTixListAdapter"
    lateinit var context: Context


    private val typeItem = 1

    /**
     * itemViewType stays 0 for every position, so there is a single view type.
     */
    private var itemViewType = 0


    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedState(selectedState: Boolean) {
        selected = selectedState
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(newList: List<Int>, z: Boolean) {
        items = ListUtils.copyList(newList)
        // setSelectedState already calls notifyDataSetChanged, so the whole list is rebound after
        // the swap.
        setSelectedState(z)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return itemViewType
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(ResourceIds.progressIcon)
    }

    class PlaceholderViewHolder : RecyclerView.ViewHolder(null as View) {
        lateinit var imageView: ImageView
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {

        context = parent.context

        val root: RecyclerView.ViewHolder

        val view = LayoutInflater.from(parent.context).inflate(IdResources.layoutProgressIcon, parent, false)

        // The holder is always an ImageViewHolder, whatever viewType is.
        root = ImageViewHolder(view)

        return root
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        if (holder is ImageViewHolder) {
            val item = items[position]

            // 根据选中状态显示不同图片
            if (selected) {
                // Since selected is adapter-wide, all icons switch between the two images
                // together.
                holder.imageView.setImageResource(StringResources.progressSelected)
            }else{
                holder.imageView.setImageResource(StringResources.progressUnselected)
            }
            // 设置点击事件
            holder.itemView.setOnClickListener { ignoreClick(it) }

        }else if (holder is PlaceholderViewHolder) {
            holder.imageView.setOnClickListener { ignoreClick(it) }
        }

    }

    private fun ignoreClick(view: View) {
    }



}
