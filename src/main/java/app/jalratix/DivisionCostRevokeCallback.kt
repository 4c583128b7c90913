package app.jalratix

import androidx.lifecycle.lifecycleScope
import app.adapter.CostListAdapter
import app.common.ToastHelper
import app.dialog.CommonDialog
import com.quadato.costcontroll.bean.recive.DivisionCostList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class DivisionCostRevokeCallback(private val canRevoke: Boolean?,
                                 private val fragment: FeiYongLandListFragment,
                                 private val teamId: String?,
                                 private val billNo: Ref.ObjectRef<String>) :
    CostListAdapter.DetailClickListener {
    override fun onDetailClick(divisionCostList: DivisionCostList) {
        // 判断是否可以进行操作
        if (canRevoke == false) {
            // Only an explicit false blocks; a null canRevoke passes on to the team check.
            fragment.lifecycleScope.launch { ProjectDoneToastFour(fragment).showToast() }
            return
        }
        // 判断是否已经加入团队
        if (teamId.isNullOrEmpty()) {
            ToastHelper().postShortToast(fragment.hostContext, "您还未加入团队，无法进行撤销操作")
            return
        }

        // 弹框
        val pvBuilder = CommonDialog(
            fragment.hostContext
        )
        // billNo is a shared reference to the project name the dialog shows, so it is read at
        // click time rather than when this callback was built.
        pvBuilder.setItemInfo(5, billNo.element, divisionCostList.item_no)
        pvBuilder.show()
    }


}
