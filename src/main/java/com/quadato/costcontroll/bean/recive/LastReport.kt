/*
 * Carries last-period report figures; every field is a nullable String, so callers must null-check
 * and parse them.
 */
package com.quadato.costcontroll.bean.recive

data class LastReport(
    val last_building_projects:String?,//:在建项目
    val last_total_price:String?,//:总金额
    val last_actual_profit:String?,//:实际利润率
    val last_period:String?,//:期间利润率
    val last_average_price:String?//:平方米单价

)
