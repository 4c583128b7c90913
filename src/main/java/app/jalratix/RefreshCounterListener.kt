package app.jalratix

import i4.f_2
import kotlin.jvm.internal.Ref
import l4.e_2

class RefreshCounterListener(
    private val pageCounter: Ref.IntRef,
    private val pageLimit: Ref.IntRef,
    private val fragment: FeiYongLandListFragment,
    private val projectId: String,
    private val teamId: String,
    private val billNo: String,
    private val unitName: String,
    private val keyword: String
) : e_2 {

    override fun a(refreshLayout: f_2) {
        // Advances the shared page counter only while it is below the shared limit; the new
        // counter value is stored as the tab type and sent with the request.
        if (pageCounter.element < pageLimit.element) {
            pageCounter.element++
            fragment.setTabType(pageCounter.element.toString())
            fragment.bridgeRequestDivisionCost(
                projectId, teamId, billNo, fragment.getTabType(), unitName, keyword
            )
            refreshLayout.c(100)
        } else {
            refreshLayout.b()
        }
    }
}
