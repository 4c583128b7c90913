/*
 * Consumes a completed-projects response and ignores a null one. It sets the shared boolean ref
 * from the page size. It then launches a coroutine in the fragment's lifecycle scope that, on the
 * main dispatcher, replaces the shared list on page 1 or appends to it on later pages. Finally it
 * passes the full list, the end flag and the page number to the adapter.
 */
package app.jalratix

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.quadato.costcontroll.bean.recive.CompleteProject
import com.quadato.costcontroll.bean.recive.CompleteProjectsRecive
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 1.处理查询到的projects
 */
class ProjectsResultHandler(
    private val hasMoreData: Ref.BooleanRef,
    private val fragment: CompleteFragment,
    private val allProjects: Ref.ObjectRef<ArrayList<CompleteProject>>
) : (CompleteProjectsRecive?) -> Unit {
    override fun invoke(it: CompleteProjectsRecive?) {
        handleProjects(it)
    }

    /**
     * 处理查询到的projects
     */
    private fun handleProjects(it: CompleteProjectsRecive?) {

        it ?: return
        // A missing data list counts as an empty page, which also sets the flag to true.
        val newProjects = it.data ?: emptyList()
        val isEnd = it.isEnd
        //不足一页说明已无更多数据
        hasMoreData.element = newProjects.size < 20
        // The flag is written before the coroutine starts, so it is already set when this call
        // returns, while the list update runs later. For example, 20 items give false and 7 give
        // true.
        fragment.lifecycleScope.launch {
            //切换到主线程
            withContext(Dispatchers.Main) {
                //第一页时替换数据，否则追加
                if (fragment.pageNumber == 1) {
                    // Clearing first keeps a refresh from duplicating items from earlier pages.
                    allProjects.element.clear()
                    allProjects.element.addAll(newProjects)
                    // 更新UI
                    allProjects.element.let { projects ->
                        //列表无数据的背景图
                        if (projects.isNotEmpty()) {
                            // The empty-state image is held weakly. If it is gone, the visibility
                            // change is skipped.
                            fragment.getImageOne?.get()?.visibility = View.GONE
                        } else {
                            fragment.getImageOne?.get()?.visibility = View.VISIBLE
                        }
                    }
                    fragment.rvCompleteProjectAdapter
                        .updateProjects(allProjects.element, isEnd, fragment.pageNumber)
                    // The list scrolls back to the top only on the first page, so appended pages
                    // keep the user's position.
                    fragment.projectList?.get()?.scrollToPosition(0)
                } else {
                    // Later pages grow the same list instance that the adapter was given before.
                    allProjects.element.addAll(newProjects)
                    fragment.rvCompleteProjectAdapter
                        .updateProjects(allProjects.element, isEnd, fragment.pageNumber)
                }
            }
        }


    }

}
