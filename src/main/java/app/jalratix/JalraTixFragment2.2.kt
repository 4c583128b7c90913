package app.jalratix

import app.adapter.CostListAdapter2
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.quadato.costcontroll.bean.recive.PerDayData
import kotlinx.coroutines.launch

class JalraTixFragment2 : Fragment() {
    class ResultCallback(
        val member: Boolean?,
        val parentFragment: JalraTixFragment2,
        val parentId: String?,
        val subId: String?,
        val limit: String?,
        val todayCost: String?,
    ) : CostListAdapter2.ItemClickListener {
        override fun onItemClick(item: PerDayData) {
            // Only an explicit false blocks editing; a null member falls through to the team
            // check.
            if (member == false) {
                parentFragment.lifecycleScope.launch {
                    EditFinishedNotice(parentFragment)
                }
                return
            }
            if (parentId.isNullOrEmpty()) {
                parentFragment.lifecycleScope.launch {
                    EditNotInTeamNotice(parentFragment)
                }
            } else {
                parentFragment.setSelectedPosition(2)
                parentFragment.setPerDayData(item)
                // parentId is non-empty here, but toInt() still throws NumberFormatException if it
                // is not numeric. The same holds for a non-null todayCost.
                parentFragment.addOrModifySubdivisionWithArgs(
                    subId,
                    parentId.toInt(),
                    null,
                    limit,
                    null,
                    todayCost?.toInt(),
                )
            }
        }
    }
}
