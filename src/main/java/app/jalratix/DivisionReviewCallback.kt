/*
 * Handles a cost row's review click in one of three ways. A false join flag shows a completion
 * toast. A non-empty team name opens a confirmation dialog. Any other case posts a short toast.
 */
package app.jalratix

import androidx.lifecycle.lifecycleScope
import app.common.ToastHelper
import app.dialog.CommonDialog
import com.quadato.costcontroll.bean.recive.DivisionCostList
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.adapter.CostListAdapter

class DivisionReviewCallback(
    val isJoined: Boolean?,
    val fragment: FeiYongLandListFragment,
    val teamName: String?,
    val ref: Ref.ObjectRef<String>,
) : CostListAdapter.EditClickListener {

    override fun onEditClick(divisionCostList: DivisionCostList) {
        // Only an explicit false takes this branch; a null flag falls through to the team name
        // check.
        if (isJoined == false) {
            fragment.lifecycleScope.launch {
                ProjectDoneToastThree(fragment).showToast()
            }
        } else if (!teamName.isNullOrEmpty()) {
            val dialog = CommonDialog(fragment.hostContext)
            // Passes mode 4, the value ref holds at click time and the row's item_no.
            dialog.setItemInfo(4, ref.element, divisionCostList.item_no)
            // The dialog only closes through its own controls, not by an outside tap.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        } else {
            ToastHelper().postShortToast(fragment.hostContext, "您还未加入团队，无法进行复核操作")
        }
    }
}
