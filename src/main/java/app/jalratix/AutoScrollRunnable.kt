/*
 * Rotates a ViewPager2 forward one page and posts itself again on the Handler every three seconds;
 * the loop ends once the weakly held pager is gone, because reposting happens only while it is
 * reachable.
 */
package app.jalratix

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.lang.ref.WeakReference

class AutoScrollRunnable(private val pagerRef: WeakReference<ViewPager2>?, private val adapter: RecyclerView.Adapter<*>, private val handler: Handler) : Runnable {
    public override fun run() {
        val pager = pagerRef?.get()
        if (pager != null) {
            val itemCount = adapter.getItemCount()
            if (itemCount > 0) {
                // The modulo wraps the last page back to the first: with 4 items on page 3, (3 +
                // 1) % 4 gives 0.
                pager.currentItem = (((pager.getCurrentItem()) + 1) % itemCount)
            }
            handler.postDelayed(this, 3000L) // 3秒切换一次
        }
    }
}
