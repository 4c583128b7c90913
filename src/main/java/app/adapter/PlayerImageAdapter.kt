package app.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import B1.a_2
import E1.j_2
import E1.q_2
import M1.v_2
import V1.e_2
import V1.f_2
import W1.i_2
import Y1.c_2
import app.common.DomainSwitcher2
import com.quadato.costcontroll.R
import com.quadato.costcontroll.activities.HomePlayerActivity
import java.lang.ref.WeakReference
import y1.g_2

/**
 * Every position shows the same image built from imageUrls. Tapping any item opens
 * HomePlayerActivity with "flag" as an extra.
 */
class PlayerImageAdapter(
    private val flag: Int,
    private val imageUrls: String,
    private val signature: c_2,
    context: Context
) : RecyclerView.Adapter<PlayerImageAdapter.ImageViewHolder>() {
    /**
     * The context is held weakly so the adapter does not keep it alive.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_player_image, parent, false)
        return ImageViewHolder(view)
    }

    fun  loadImage(view: ImageView,url: String,key: String,position: Int){
        y1.c_2.t(view.getContext()).t(url)
            .d0(signature)
            .b(
                f_2()
                    .g0(v_2(20))
                    .W(R.drawable.ic_placeholder)
                    .h(R.drawable.ic_image_error)
                    .Y(g_2.LOW)
                    .f(j_2.a)
            ).y0(object : e_2<Drawable?> {
                override fun a(
                    e: q_2?,
                    model: Any?,
                    target: i_2<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Only a failure at position 0 switches the domain. Other positions load the
                    // same URL and do not switch it again.
                    if (position == 0) {
                        DomainSwitcher2.switchDomain()
                    }
                    return false
                }

                override fun b(
                    resource: Drawable,
                    model: Any,
                    target: i_2<Drawable?>?,
                    dataSource: a_2?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .w0(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val h = holder
        // Built on every bind, so each bind uses whatever DomainSwitcher2.buildUrl returns at that
        // moment.
        val url = DomainSwitcher2.buildUrl(imageUrls)
       loadImage(h.imageView, url, imageUrls, position)

        holder.itemView.setOnClickListener {
            // If the context has already been collected, the tap does nothing.
            contextRef.get()?.let {
                it.startActivity(
                    Intent(it, HomePlayerActivity::class.java)
                        .putExtra("flag", flag))
            }
        }
    }

    /**
     * Int.MAX_VALUE makes the list scroll practically without end over the one image.
     */
    override fun getItemCount(): Int = Int.MAX_VALUE

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.iv_image)
    }
}
