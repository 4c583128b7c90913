/*
 * Handles a tap on a cost list row. When isFinished is false it only shows a toast from a
 * coroutine on the fragment's lifecycle scope. Otherwise it stores the tapped row in the shared
 * selected holder. If a pending id is present, it then asks the fragment to add or modify the
 * subdivision in mode 2. With no pending id it shows a toast saying the user has not joined a
 * team.
 */
package app.jalratix

import app.adapter.CostListAdapter
import app.common.ToastHelper
import androidx.lifecycle.lifecycleScope
import com.quadato.costcontroll.bean.recive.DivisionCostList
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * 费用列表条目点击回调处理器：区分已完工/未完工状态。
 */
class DivisionCostCallback(
    private val isFinished: Boolean?,
    private val fragment: FeiYongLandListFragment,
    private val selected: Ref.ObjectRef<DivisionCostList?>,
    private val pendingId: String?,
    private val billNo: String,
    private val unitName: String,
    private val remark: String?
) : CostListAdapter.ViewClickListener {

    override fun onViewClick(divisionCostList: DivisionCostList) {
        // A null isFinished passes this check, the same as true.
        if (isFinished == false) {
            fragment.lifecycleScope.launch { ProjectDoneToastOne(fragment).showToast() }
            return
        }
        selected.element = divisionCostList

        if (!pendingId.isNullOrEmpty()) {
            val billNoInt = pendingId.toInt()
            fragment.setPendingReload(true)
            val itemNo = divisionCostList.item_no.toInt()
            fragment.bridgeAddOrModSubdivision(
                billNo,
                billNoInt,
                2,
                itemNo,
                unitName,
                remark?.toInt(),
                null
            )
        } else {
            ToastHelper().postShortToast(
                fragment.getHostContext(),
                "您还未加入团队，无法进行编辑"
            )
        }
    }
}
