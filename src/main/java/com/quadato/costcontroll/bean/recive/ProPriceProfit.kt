/*
 * Mirrors ProNumProfit's five nullable string fields as a separate data class type.
 */
package com.quadato.costcontroll.bean.recive

data class ProPriceProfit(
    val pro_profit_one: String?,
    val pro_profit_two: String?,
    val pro_profit_three: String?,
    val pro_profit_four: String?,
    val pro_profit_five: String?
)
