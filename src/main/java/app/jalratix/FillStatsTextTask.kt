/*
 * After a 10 ms suspend, fills the header views with project name, date range and project type,
 * and resets the three category lines and the count to zero.
 */
package app.jalratix

import com.quadato.costcontroll.bean.recive.DivisionCostRecive
import kotlinx.coroutines.delay

class FillStatsTextTask(
    private val fragment: FeiYongLandListFragment,
    private val recive: DivisionCostRecive,
    private val dateFrom: String?,
    private val dateTo: String?,
    private val subtitle: String
) {

    suspend fun execute() {
        delay(10)
        // Each ?. skips a view whose reference or target is missing; a null date prints as "null".
        fragment.getTitleRef()?.get()?.setText("${recive.pro_name}-${dateFrom}-${dateTo}-${recive.pro_type}-费用")
        fragment.getSubtitleRef()?.get()?.setText(subtitle)
        fragment.getHumanDocRef()?.get()?.setText("人-0%-0")
        fragment.getMaterialDocRef()?.get()?.setText("材-0%-0")
        fragment.getMechanicalDocRef()?.get()?.setText("机-0%-0")
        fragment.getCountRef()?.get()?.setText("0")
    }
}
