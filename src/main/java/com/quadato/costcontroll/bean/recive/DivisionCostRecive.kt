/*
 * Holds one division-cost result: a flag, project summary values, separate prices and detail
 * objects for human, mechanical and materials costs, document strings, and two lists.
 */
package com.quadato.costcontroll.bean.recive

/**
 * Most figures are Strings, but the three category prices are Float; only cost_one_data and data
 * may be null.
 */
data class DivisionCostRecive(
    val flag: Boolean,
    val pro_name: String,
    val pro_type: String,
    val pro_start_date: String,
    val pro_total_price: String,
    val pro_actual_price: String,
    val pro_progress_completion: String,
    val pro_cost_ratio: String,
    val pro_cost_completion: String,
    val pro_human_price: Float,
    val pro_mechanical_price: Float,
    val pro_materials_price: Float,
    val pro_human: ProHuman,
    val pro_mechanical: ProMechanical,
    val pro_materials: ProMaterials,
    val cost_one_data: List<CostOne>?,
    val human_doc: String,
    val mechanical_doc: String,
    val material_doc: String,
    val total_pages: String,
    val data: List<DivisionCostList>?
)
