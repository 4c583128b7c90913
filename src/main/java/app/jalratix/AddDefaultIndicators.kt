/*
 * Waits briefly, then appends one entry to each of the plan and actual lists, refreshing each
 * adapter right after its list changes.
 */
package app.jalratix

import app.adapter.ProgressIconAdapter
import kotlinx.coroutines.delay

/**
 * 向计划与实际列表各添加一项并刷新适配器
 */
internal suspend fun addDefaultIndicators(
    planAdapter: ProgressIconAdapter,
    planList: ArrayList<Int>,
    actualAdapter: ProgressIconAdapter,
    actualList: ArrayList<Int>
) {
    delay(50)
    planList.add(1)
    planAdapter.updateList(planList, true)
    actualList.add(1)
    actualAdapter.updateList(actualList, false)
}
