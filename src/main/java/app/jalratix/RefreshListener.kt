/*
 * The load-more listener for HomeFragment's project list. While the shared noMore flag is false,
 * it advances the page number and requests that page with a size of 20, using the stored category
 * codes and names. Otherwise it marks the layout as having no more data.
 */
package app.jalratix

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import kotlin.jvm.internal.Ref.BooleanRef

class RefreshListener(private val noMore: BooleanRef, private val homeFragment: HomeFragment, private val type: String, private val subType: String): OnLoadMoreListener {
    public override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (!noMore.element) {
            // The page is incremented before the request so that the request reads the new value;
            // for example, page 1 becomes 2.
            HomeFragment.setPageNumber(homeFragment, (HomeFragment.getPageNumber(homeFragment) + 1))
            HomeFragment.requestProjects(
                homeFragment,
                type,
                subType,
                null,
                null,
                null,
                HomeFragment.getCategoryCodes(homeFragment),
                HomeFragment.getCategoryNames(homeFragment),
                20,
                HomeFragment.getPageNumber(homeFragment)
            )
            refreshLayout.finishLoadMore(100)
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData() // 无更多数据
        }
    }
}
