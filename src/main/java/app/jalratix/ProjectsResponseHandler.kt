/*
 * Applies one page of building-project results to HomeFragment's shared list. Page 1 replaces the
 * list, shows the banner only when the list is empty, and scrolls back to the top, while later
 * pages append. Both paths push the whole list, the end flag and the page number to the adapter,
 * and the shared noMore flag tells the load-more listener whether to fetch again.
 */
package app.jalratix

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quadato.costcontroll.bean.recive.BuildingProjectsRecive
import com.quadato.costcontroll.bean.recive.BuldingProjects
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef

class ProjectsResponseHandler(private val noMore: BooleanRef, private val homeFragment: HomeFragment, private val projects: ObjectRef<ArrayList<BuldingProjects>>): (BuildingProjectsRecive?) -> Unit {
    override operator fun invoke(recive: BuildingProjectsRecive?) {
        // A null response leaves the list, the flag and the views untouched.
        if (recive == null) return
        // A missing data field counts as an empty page, which also sets noMore because 0 < 20.
        // With 20 items paging continues, and with 7 it stops.
        val data = recive.data ?: emptyList()
        val end = recive.isEnd

        // 根据返回数据量判断是否还有更多数据，而不是依赖isEnd字段
        noMore.element = (data.size < 20)

        //  更新项目列表
        val page = HomeFragment.getPageNumber(homeFragment)
        if (page == 1) {
            // Clearing first keeps a refresh from stacking on top of rows from earlier pages.
            projects.element.clear()
            projects.element.addAll(data)
            // 如果有项目，隐藏banner；如果没有项目，显示banner
            if (!projects.element.isEmpty()) {
                (HomeFragment.getBannerImage(homeFragment)?.get() as ImageView?)?.visibility = View.GONE
            } else {
                (HomeFragment.getBannerImage(homeFragment)?.get() as ImageView?)?.visibility = View.VISIBLE
            }
            HomeFragment.getProjectAdapter(homeFragment).updateProjects(projects.element, end, page)
            (HomeFragment.getProjectList(homeFragment)?.get() as RecyclerView?)?.scrollToPosition(0)
        } else {
            projects.element.addAll(data)
            HomeFragment.getProjectAdapter(homeFragment).updateProjects(projects.element, end, page)
        }
    }
}
