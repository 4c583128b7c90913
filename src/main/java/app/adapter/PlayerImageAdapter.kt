/*
 * Shows one image in a practically endless RecyclerView strip. getItemCount reports Int.MAX_VALUE,
 * and every position binds the same URL, built by DomainSwitcher2.buildUrl from imageUrls, through
 * loadImage. A Glide load failure at position 0 calls DomainSwitcher2.switchDomain, and every
 * later bind builds the URL again. Tapping any item starts HomePlayerActivity with flag as the
 * "flag" extra.
 */
package app.adapter

import android.content.Context
import android.content.Intent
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
import com.bumptech.glide.signature.ObjectKey
import app.common.DomainSwitcher2
import com.quadato.costcontroll.R
import com.quadato.costcontroll.activities.HomePlayerActivity
import java.lang.ref.WeakReference

/**
 * signature is added to every Glide request, so passing a new ObjectKey makes Glide skip images
 * cached under an older one.
 */
class PlayerImageAdapter(
    private val flag: Int,
    private val imageUrls: String,
    private val signature: ObjectKey,
    context: Context
) : RecyclerView.Adapter<PlayerImageAdapter.ImageViewHolder>() {
    /**
     * Holds the Context weakly so the adapter does not keep it alive; once it is collected, taps
     * do nothing.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_player_image, parent, false)
        return ImageViewHolder(view)
    }

    /**
     * Loads url into view with 20-pixel rounded corners; only a failure at position 0 switches
     * domain, so the many positions bound afterwards do not each trigger a switch.
     */
    fun  loadImage(view: ImageView,url: String,key: String,position: Int){
        Glide.with(view.getContext()).load(url)
            .signature(signature)
            .apply(
                RequestOptions()
                    .transform(RoundedCorners(20))
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_image_error)
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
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
                    // Returning false lets Glide still put the error drawable into the view.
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
            .into(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val h = holder
        // Built again on each bind rather than stored, so every row uses whatever buildUrl returns
        // at the moment it is bound.
        val url = DomainSwitcher2.buildUrl(imageUrls)
       loadImage(h.imageView, url, imageUrls, position)

        holder.itemView.setOnClickListener {
            contextRef.get()?.let {
                it.startActivity(
                    Intent(it, HomePlayerActivity::class.java)
                        .putExtra("flag", flag))
            }
        }
    }

    /**
     * Int.MAX_VALUE items let the list scroll almost without end, and every row shows the same
     * image.
     */
    override fun getItemCount(): Int = Int.MAX_VALUE

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.iv_image)
    }
}
