/*
 * Project record where every field except under_construction is a nullable String, so prices,
 * rates, progress and dates arrive as text.
 */
package com.quadato.costcontroll.bean.recive

data class CompleteProject(
    val pro_id: String?,
    val pro_encoding: String?,
    val pro_type: String?,
    val pro_start_date: String?,
    val pro_contract_price: String?,
    val pro_average: String?,
    val pro_actual_profit: String?,
    val pro_progress: String?,
    val pro_completion_rate: String?,
    val pro_project_name: String?,
    val under_construction: Boolean
)
