/*
 * Wraps a flag, an isEnd marker, nullable project rows and optional week, month and year reports.
 */
package com.quadato.costcontroll.bean.recive

data class BuildingProjectsRecive(
        val flag:Boolean,
        val isEnd:Boolean,
        val data:List<BuldingProjects>?,
        val week_report:WeekReport?,
        val month_report:MonthReport?,
        val year_report:YearReport?

)
