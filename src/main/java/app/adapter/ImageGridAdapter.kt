/*
 * Shows image thumbnails in a grid, each with a checkbox, and remembers which images are checked.
 * Rows come from items, which at first is the very list passed to the constructor and later a
 * fresh copy made by replaceItems. Checked state lives only in selectedUris, keyed by each item's
 * content URI as a string, so it survives scrolling, rebinding and list replacement.
 * getSelectedUris reads that set out.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.StringResources
import com.quadato.costcontroll.bean.send.ImageItem
import com.bumptech.glide.Glide

class ImageGridAdapter(currentList: ArrayList<ImageItem>) : RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder>() {
    private var items: ArrayList<ImageItem> = currentList
    private val masterList: MutableList<ImageItem> = mutableListOf()
    /**
     * replaceItems does not clear this set, so URIs checked before a replacement stay selected
     * even when their items are no longer shown.
     */
    private val selectedUris = mutableSetOf<String>()
    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(ResourceIds.imageThumbnail)
        val checkBox: CheckBox = itemView.findViewById(ResourceIds.imageCheckBox)
        val label: TextView = itemView.findViewById(ResourceIds.imageLabel)
    }
    fun getSelectedUris(): List<String> {
        // Returns a copy, so callers cannot change the selection through the returned list.
        return selectedUris.toList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(IdResources.imageGridItem, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val item = items[position]
        Glide.with(holder.itemView.context)
            .load(item.contentUri)
            .placeholder(StringResources.imagePlaceholder)
            .error(StringResources.imageError)
            .into(holder.thumbnail)

        // The old listener has to come off first, because a recycled holder still carries the
        // listener of its previous item. Setting isChecked below would otherwise add or remove
        // that other item's URI.
        holder.checkBox.setOnCheckedChangeListener(null)
        if (selectedUris.contains(item.contentUri.toString())) {
            holder.checkBox.isChecked = true
        } else {
            holder.checkBox.isChecked = false
        }
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectedUris.add(item.contentUri.toString())
            } else {
                selectedUris.remove(item.contentUri.toString())
            }
        }
        holder.label.text = ""
    }

    override fun getItemCount(): Int = items.size
    fun replaceItems(newList: List<ImageItem>) {
        masterList.clear()
        masterList.addAll(newList)
        items = ArrayList(masterList) // 显示全部
        notifyDataSetChanged()
    }
}
