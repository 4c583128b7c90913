/*
 * Handles load-more for SearchFragment by requesting the next page of 20 with the fragment's
 * filters and search text until the isLastPage flag is set.
 */
package app.jalratix

import i4.f_2
import kotlin.jvm.internal.Ref
import l4.e_2

class LoadMoreListener(
    private val isLastPage: Ref.BooleanRef,
    private val fragment: SearchFragment,
    private val projectName: String,
    private val projectNo: String
) : e_2{
    override fun a(refreshLayout: f_2) {
        // SearchResultHandler sets a flag of this kind to true once a page comes back with fewer
        // than 20 results.
        if (!isLastPage.element) {
            // The page counter is advanced before the request, so the response handler reads the
            // new page number.
            fragment.pageNum++
            fragment.searchProjects(
                projectName,
                projectNo,
                null,
                null,
                null,
                filterIds = fragment.filterIds,
                selectedFilters = fragment.selectedFilters,
                pageSize = 20,
                pageNum = fragment.pageNum,
                fragment.searchInput?.get()?.text.toString()
            )
            refreshLayout.c(100)
        } else {
            refreshLayout.b()
        }
    }

}
