package com.quadato.costcontroll.bean.recive

//主页本周开销
data class WeekReport(
        val week_building_projects:String?,
        val week_total_price:String?,
        val week_actual_profit:String?,
        val week_period:String?,
        val week_average_price:String?
)
