/*
 * Shows remote images in a RecyclerView loaded with Glide, pairing each URL in picUrls with the id
 * at the same index in urlIds. Each bind builds request options with both caches off and low
 * priority, so an image is fetched again whenever its row is rebound. A failed load of the first
 * image calls DomainSwitcher2.switchDomain(). A tap on the click area reports the position, URL
 * and id to the optional listener.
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
import app.common.DomainSwitcher2
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.StringResources
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * picUrls and urlIds are read by the same index and the count comes from picUrls, so urlIds must
 * be at least as long or binding throws IndexOutOfBoundsException.
 */
class PicListAdapter2(
    private val picUrls: List<String>,
    private val urlIds: List<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val tag = "RvPicListAdapter"

    // 定义图片点击监听接口
    interface PicClickListener {
        /**
         * position is the adapter position captured at bind time.
         */
        fun onPicClick(position: Int, url: String, urlId: String)
    }

    // 上下文
    lateinit var context: Context

    private var clickListener: PicClickListener? = null

    // 设置图片点击监听器
    fun setOnPicClickListener(listener: PicClickListener) {
        clickListener = listener
    }

    class PicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val picView: ImageView = itemView.findViewById(ResourceIds.picImage)
        val clickArea: ImageView = itemView.findViewById(
            ResourceIds.picClickArea
        )
    }

    override fun getItemCount(): Int {
        // Only picUrls decides the count; entries of urlIds past its size are never read.
        return picUrls.size
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        when (holder) {
            is PicViewHolder -> {
                val url = picUrls[position]
                val urlId = urlIds[position]

                // Rebuilt on every bind. With memory and disk caching off, scrolling a row back
                // into view reloads its image from the URL, and the placeholder shows while it
                // loads.
                val options = RequestOptions()
                    .transform(RoundedCorners(1))
                    .placeholder(StringResources.picPlaceholder)
                    .error(StringResources.picError)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .priority(Priority.LOW)

                Glide.with(holder.picView.context)
                    .load(url)
                    .apply(options)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // 加载图片失败时会调用这里
                            if (position == 0) {
                                // Only a failure of the item at position 0 triggers this call;
                                // failures at other positions just show the error drawable.
                                DomainSwitcher2.switchDomain()
                            }
                            // Returning false lets Glide go on to set the error drawable on the
                            // target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable, model: Any, target: Target<Drawable>?,
                            dataSource: DataSource, isFirstResource: Boolean
                        ): Boolean {

                            // 返回false表示不拦截，让Glide继续处理显示
                            return false
                        }
                    })
                    .into(holder.picView)

                // 添加点击事件监听器
                holder.clickArea.setOnClickListener {
                    // Passes the position captured when this holder was bound, together with that
                    // row's URL and id.
                    clickListener?.onPicClick(position, url, urlId)
                }
            }
        }
    }

    /**
     * Every position uses one layout, since getItemViewType is not overridden.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 初始化上下文
        context = parent.context
        // 创建视图
        val view = LayoutInflater.from(parent.context).inflate(
            IdResources.itemPic,
            parent, false)
        return PicViewHolder(view)
    }
}
