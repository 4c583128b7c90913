/*
 * Advances a ViewPager2 one page every 3000 ms and reposts itself on the given Handler, but only
 * while the weakly held pager is still reachable.
 */
package app.jalratix

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.lang.ref.WeakReference

/**
 * Banner自动滚动
 */
class BannerAutoScrollRunnable(
    private val pager: WeakReference<ViewPager2>?,
    private val adapter: RecyclerView.Adapter<*>,
    private val handler: Handler
):Runnable{
    // 每3秒滚动到下一页
    override fun run() {
        val pag = pager?.get();
        if (pag!=null){
            // 轮播逻辑：当前页 +1，到最后一页后回到第0页
            val count = adapter.itemCount
            if (count > 0) {
                // Wraps around at the end: with 5 items, page 4 becomes (4 + 1) % 5 = 0. An empty
                // adapter leaves the page unchanged.
                pag.currentItem = (pag.currentItem + 1) % count
            }
            // Reposting happens only in the non-null branch, so once the pager is collected or the
            // reference is null the loop ends by itself.
            handler.postDelayed(this, 3000)
        }


    }
}
