/*
 * Holds a boolean flag, many values kept as plain strings, and three nested lists, with equals,
 * hashCode, toString and copy generated from every property.
 */
package com.quadato.costcontroll.bean.recive

/**
 * The three lists and each of their elements are nullable, so readers must check for null at both
 * levels.
 */
data class JalraTixRecive(
    val flag: Boolean,
    val pro_name: String,
    val pro_type: String,
    val pro_start_date: String,
    val pro_actual_progress: String,
    val pro_cost_completion: String,
    val pro_item_plan: String,
    val pro_progress_completion: String,
    val pro_progress_ratio: String,
    val pro_pre_completion: String,
    val pro_pre_progress: String,
    val pro_day_output: String,
    val pro_day_output_ratio: String,
    val pro_plan_days: String,
    val pro_actual_days: String,
    val pro_week_output: String,
    val pro_week_output_ratio: String,
    val perday_data: List<PerDayData?>?,
    val construction_pic_data: List<ConstructionPicData?>?,
    val one_year_data: List<OneYearData?>?,
    val pics: String,
    val pages: String
)
