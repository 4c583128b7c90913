/*
 * Load-more callback. When the shared flag is false, it advances the fragment's page number and
 * fetches the next page of 20 projects with the current filter, then calls c(100) on the layout.
 * Otherwise it calls b().
 */
package app.jalratix

import i4.f_2
import kotlin.jvm.internal.Ref
import l4.e_2

/**
 * 加载更多监听器
 */
class LoadMoreListener(
    private val isLoading: Ref.BooleanRef,
    private val fragment: CompleteFragment,
    private val typeOne: String,
    private val typeTwo: String
) : e_2 {
    override fun a(refreshLayout: f_2) {
        //已无更多数据时直接结束加载
        if (!(isLoading.element!!)) {
            // The increment comes before the fetch, so the request and ProjectsResultHandler see
            // the new page. For example, page 1 becomes 2 and the results are appended.
            fragment.pageNumber = fragment.pageNumber + 1
            //加载更多
            fragment.fetchProjects(typeOne, typeTwo, null, null, fragment.queryFilter ,20, fragment.pageNumber)
            refreshLayout.c(100)
        } else {
            refreshLayout.b()
        }

    }
}
