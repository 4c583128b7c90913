/*
 * Loads the next page of progress records when the refresh layout asks for more, sharing the page
 * counters through IntRef so every holder of the same refs sees each increment.
 */
package app.jalratix

import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.jvm.internal.Ref
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class LoadMoreListener(
    private val pageIndex: Ref.IntRef,
    private val pageTotal: Ref.IntRef,
    private val fragment: JalraTixFragment,
    private val proId: String,
    private val fenBuName: String,
    private val fenXName: String,
    private val unitName: String,
    private val subItemNo: String
) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With pageIndex 2 and pageTotal 3 this requests page 3; at 3 of 3 it reports no more
        // data.
        if (pageIndex.element < pageTotal.element) {
            val newPageNum = pageIndex.element + 1
            pageIndex.element = newPageNum
            fragment.pageNumber = newPageNum.toString()
            // If a date view is missing, its text is null and toString sends the string "null".
            fragment.requestProgressBridge(
                proId, fenBuName, fenXName ,unitName,
                subItemNo, fragment.tvStartDate?.get()?.text.toString(), fragment.tvEndDate?.get()?.text.toString(), fragment.pageNumber
            )
            refreshLayout.finishLoadMore(100)
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }
}
