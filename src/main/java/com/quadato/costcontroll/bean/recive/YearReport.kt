package com.quadato.costcontroll.bean.recive

//主页年度开销
data class YearReport(
        val year_building_projects:String?,
        val year_total_price:String?,
        val year_actual_profit:String?,
        val year_period:String?,
        val week_average_price:String?
        )
