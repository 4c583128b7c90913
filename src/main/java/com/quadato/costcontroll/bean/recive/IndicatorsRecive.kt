/*
 * Immutable holder for one project's indicators: its name, start date, optional lists and value
 * strings.
 */
package com.quadato.costcontroll.bean.recive

/**
 * Only flag, pro_name and pro_start_date are non-null, so readers must null-check every other
 * field.
 */
data class IndicatorsRecive(
    val flag: Boolean,
    val pro_name: String,
    val pro_start_date: String,
    val pro_profit: List<ProProfit>?,
    val pro_revenue: List<ProRevenue>?,
    val pro_income_expenses: ProIncomeExpenses?,
    val pro_output: List<ProOutput>?,
    val plan_value: String?,
    val actual_value: String?,
    val delay_value: String?
)
