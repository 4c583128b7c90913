package com.quadato.costcontroll.bean.recive

/**
 *describe：二级项目详情接收
 */
data class SubdivisionRecive(
    val flag: Boolean,
    val pro_name: String,
    val pro_start_date: String,
    val pro_cost_completion: String,
    val pro_progress_completion: String,
    val pro_precomplete_date: String,
    val pro_cost_benefit: String,
    val pro_day_output: String,
    val pro_pic_num: String,
    val pro_pic_doc: String,
    val pro_human_value: Float,
    val pro_mechanical: Float,
    val pro_material: Float,
    val data: List<CostChart>?
)
