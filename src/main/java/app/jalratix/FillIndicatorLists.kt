/*
 * Appends one entry per ten units of the plan and actual values to their lists, then refreshes
 * each adapter with its grown list.
 */
package app.jalratix

import app.adapter.ProgressIconAdapter
import com.quadato.costcontroll.bean.recive.IndicatorsRecive
import kotlinx.coroutines.delay

/**
 * 填充指标列表：每 10 个单位添加一项，值为空时按 1 计算
 */
internal suspend fun fillIndicatorLists(
    indicators: IndicatorsRecive,
    planAdapter: ProgressIconAdapter,
    planList: ArrayList<Int>,
    actualAdapter: ProgressIconAdapter,
    actualList: ArrayList<Int>
) {
    delay(50)
    val planValue = indicators.plan_value?.toInt() ?: 1
    // Integer division drops remainders: 25 adds two entries, while a null value, taken as 1, adds
    // none.
    val planCount = planValue / 10
    for (i in 0 until planCount) {
        planList.add(1)
    }
    planAdapter.updateList(planList, true)
    val actualValue = indicators.actual_value?.toInt() ?: 1
    val actualCount = actualValue / 10
    for (i in 0 until actualCount) {
        actualList.add(1)
    }
    actualAdapter.updateList(actualList, false)
}
