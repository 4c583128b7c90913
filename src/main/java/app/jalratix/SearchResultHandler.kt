/*
 * Applies one search response to SearchFragment, setting the last-page flag and then replacing the
 * list on page 1 or appending to it on later pages. Each branch then passes the list to the
 * adapter together with isEnd and the page number.
 */
package app.jalratix

import android.view.View
import com.quadato.costcontroll.bean.recive.SearchProjects
import com.quadato.costcontroll.bean.recive.SearchProjectsRecive
import kotlin.jvm.internal.Ref

class SearchResultHandler(
    private val isLastPage: Ref.BooleanRef,
    private val fragment: SearchFragment,
    private val projects: Ref.ObjectRef<ArrayList<SearchProjects>>
): (SearchProjectsRecive?) -> Unit {
    override fun invoke(recive: SearchProjectsRecive?) {
        // 处理查询结果
        if (recive == null) return
        val result = recive.data ?: emptyList()
        val isEnd = recive.isEnd
        // For example, 19 results set the flag to true, while 20 leave it false, so an exact final
        // page of 20 still allows one more request.
        isLastPage.element = result.size < 20

        if (fragment.pageNum == 1) {
            // 第一页数据，直接赋值
            projects.element.clear()
            projects.element.addAll(result)
            // ivClear is hidden when page 1 has results and shown when page 1 is empty.
            if (projects.element.isNotEmpty()) {
                fragment.ivClear?.get()?.visibility = View.GONE
            } else {
                fragment.ivClear?.get()?.visibility = View.VISIBLE
            }
            fragment.rvSearchProjectAdapter.updateProjects(projects.element,isEnd,fragment.pageNum)
            // 滚动到第一条数据的顶部
            fragment.recyclerView?.get()?.scrollToPosition(0)

        } else {
            // Later pages only append, so the list keeps every page loaded since the last page 1.
            projects.element.addAll(result)
            fragment.rvSearchProjectAdapter.updateProjects(projects.element,isEnd, fragment.pageNum)
        }
    }
}
