/*
 * Holds one month's report figures and a weekly average, each a nullable string.
 */
package com.quadato.costcontroll.bean.recive

data class MonthReport(
    val month_building_projects: String?,
    val month_total_price: String?,
    val month_actual_profit: String?,
    val month_period: String?,
    val week_average_price: String?
)
