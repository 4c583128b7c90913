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
import y1.c_2
import y1.g_2
import V1.e_2
import B1.a_2
import W1.i_2

/**
 * picUrls and urlIds are read by the same position, so urlIds must be at least as long as picUrls,
 * or binding throws.
 */
class PicListAdapter2(
    private val picUrls: List<String>,
    private val urlIds: List<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val tag = "RvPicListAdapter"

    // 定义图片点击监听接口
    interface PicClickListener {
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
        return picUrls.size
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        when (holder) {
            is PicViewHolder -> {
                val url = picUrls[position]
                // Indexed by the same position as picUrls, so a shorter urlIds throws here.
                val urlId = urlIds[position]

                val options = V1.f_2()
                    .g0(M1.v_2(1))
                    .W(StringResources.picPlaceholder)
                    .h(StringResources.picError)
                    .f0(true)
                    .f(E1.j_2.e)
                    .Y(g_2.LOW)

                c_2.t(holder.picView.context)
                    .t(url)
                    .b(options)
                    .y0(object : e_2<Drawable> {
                        override fun a(
                            e: E1.q_2?,
                            model: Any?,
                            target: i_2<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // 加载图片失败时会调用这里
                            if (position == 0) {
                                DomainSwitcher2.switchDomain()
                            }
                            return false
                        }

                        override fun b(
                            resource: Drawable, model: Any, target: i_2<Drawable>?,
                            dataSource: a_2?, isFirstResource: Boolean
                        ): Boolean {

                            // 返回false表示不拦截，让Glide继续处理显示
                            return false
                        }
                    })
                    .w0(holder.picView)

                // 添加点击事件监听器
                holder.clickArea.setOnClickListener {
                    // Reports the position as it was when this row was bound, together with the
                    // url and id captured at that bind.
                    clickListener?.onPicClick(position, url, urlId)
                }
            }
        }
    }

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
