/*
 * Immutable holder for one chart entry; data class equality and copy cover every constructor
 * field.
 */
package com.quadato.costcontroll.bean.recive

/**
 * The benefit and comparison groups keep their second field as String, not Float.
 */
data class CostChart(val id: String, val name:String,
                     // 投资概算
                     val pro_cost_value:Float, val pro_cost_per:Float,
                     //进度概算
                     val pro_progress_value:Float , val pro_progress_per:Float ,
                     //核算
                     val pro_cost_benefit_num: Float, val  pro_cost_benefit_value: String,
                     //对比
                     val pro_comparision_num: Float, val pro_comparision_value:String,
                     val is_review:Int)
