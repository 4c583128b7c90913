/*
 * Pages the cost list on load-more. While the counter is below the limit, it advances the counter,
 * stores it as the fragment's tab type and requests that page. At the limit it reports no more
 * data.
 */
package app.jalratix

import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.jvm.internal.Ref
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class RefreshCounterListener(
    private val pageCounter: Ref.IntRef,
    private val pageLimit: Ref.IntRef,
    private val fragment: FeiYongLandListFragment,
    private val projectId: String,
    private val teamId: String?,
    private val billNo: String?,
    private val unitName: String?,
    private val keyword: String?
) : OnLoadMoreListener {

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: counter 2 and limit 3 request page 3. The next pull fails 3 < 3 and stops.
        if (pageCounter.element < pageLimit.element) {
            pageCounter.element++
            fragment.setTabType(pageCounter.element.toString())
            fragment.requestDivisionCost(
                projectId, teamId, billNo, fragment.getTabType(), unitName, keyword
            )
            refreshLayout.finishLoadMore(100)
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }
}
