/*
 * Carries one named entry with four non-null Float profit figures, each noted below.
 */
package com.quadato.costcontroll.bean.recive

data class ProProfit(
    val name: String,
    val pro_period_value: Float,  //项目期间利润
    val pro_all_value: Float,     //累计实现總利润
    val pro_actual_value: Float,  //本年累计实现利润
    val pro_target_value: Float   //本年目标利润值
)
