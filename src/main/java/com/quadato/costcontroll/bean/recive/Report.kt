/*
 * Six report fields, all non-null strings; price and profit values need parsing before arithmetic.
 */
package com.quadato.costcontroll.bean.recive

data class Report(
    val report_name: String,
    val report_building_projects: String,
    val report_total_price: String,
    val report_actual_profit: String,
    val report_period: String,
    val week_average_price: String
)
