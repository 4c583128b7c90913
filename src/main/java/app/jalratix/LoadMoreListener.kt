package app.jalratix

import i4.f_2
import kotlin.jvm.internal.Ref
import l4.e_2

class LoadMoreListener(
    private val pageIndex: Ref.IntRef,
    private val pageTotal: Ref.IntRef,
    private val fragment: JalraTixFragment2,
    private val proId: String,
    private val fenBuName: String,
    private val fenXName: String,
    private val unitName: String,
    private val subItemNo: String
) : e_2 {
    override fun a(refreshLayout: f_2) {
        // pageIndex and pageTotal are shared refs, so the increment is seen by their owner. For
        // example, index 2 and total 3 loads page 3, and the next call stops.
        if (pageIndex.element < pageTotal.element) {
            val newPageNum = pageIndex.element + 1
            pageIndex.element = newPageNum
            fragment.setPageNumber(newPageNum.toString());
            // A missing date view sends the text "null", not an empty string.
            fragment.requestProgressBridge(
                proId, fenBuName, fenXName ,unitName,
                subItemNo, fragment.tvStartDate?.get()?.text.toString(), fragment.tvEndDate?.get()?.text.toString(), fragment.pageNumber
            )
            refreshLayout.c(100)
        } else {
            refreshLayout.b()
        }
    }
}
