/*
 * Shows a list of image URL strings, one picture row per string. Each image is loaded through
 * Glide with rounded corners, placeholder and error images, no memory cache and low priority. A
 * failed load on the first row calls DomainSwitcher2.switchDomain. The overlay image in each row
 * is hidden on every bind. The list is read-only, and every row uses the same layout and holder.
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

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import app.common.DomainSwitcher2

import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.StringResources

/**
 * Each string is passed straight to Glide as the load model. The adapter never changes the list.
 */
class PicListAdapter3(private val items: List<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val logTag = "RvPicListAdapter"
    lateinit var context: Context

    private fun ignoreClick(view: View) {
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class PicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainImage: ImageView = itemView.findViewById(ResourceIds.picImage)
        val overlayImage: ImageView = itemView.findViewById(ResourceIds.overlayImage)
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        when (holder) {
            is PicViewHolder -> {
                val item = items[position]

                // Because the memory cache is skipped while the disk cache stores everything, each
                // bind reads the image from disk or the network, never from memory.
                Glide.with(holder.mainImage.context)
                    .load(item)
                    .apply(RequestOptions().transform(RoundedCorners(1))
                        .placeholder(StringResources.placeholderImage).error(StringResources.errorImage)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.LOW))
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // position is captured when the row is bound, so only a failure on the
                            // row at position 0 switches the domain. Returning false keeps Glide's
                            // error image.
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
                            // Returning false lets Glide deliver the drawable into mainImage as
                            // usual.
                            return false
                        }
                    })
                    .into(holder.mainImage)

                // The overlay is hidden on every bind, so a recycled row never shows it. Its click
                // listener has an empty body.
                holder.overlayImage.visibility = View.GONE
                holder.overlayImage.setOnClickListener { ignoreClick(it) }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        context = parent.context

        val view = LayoutInflater.from(parent.context).inflate(IdResources.layoutPicListItem, parent, false)

        // getItemViewType is not overridden, so RecyclerView always passes 0 here and every row is
        // a PicViewHolder.
        return PicViewHolder(view)
    }
}
