/*
 * Holds five current report values, each a nullable string rather than a number.
 */
package com.quadato.costcontroll.bean.recive

data class CurrentReport(
    val current_building_projects: String?,
    val current_total_price: String?,
    val current_actual_profit: String?,
    val current_period: String?,
    val current_average_price: String?
)
