/*
 * Carries five nullable string fields, with value equality and copy from the data class.
 */
package com.quadato.costcontroll.bean.recive

data class ProNumProfit(
    val pro_profit_one: String?,
    val pro_profit_two: String?,
    val pro_profit_three: String?,
    val pro_profit_four: String?,
    val pro_profit_five: String?
)
