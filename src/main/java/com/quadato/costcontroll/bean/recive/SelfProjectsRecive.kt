/*
 * Holds a self-project summary response: a flag, count and total price as strings, plus six
 * nullable nested figure groups.
 */
package com.quadato.costcontroll.bean.recive

data class SelfProjectsRecive(
    val flag: Boolean,
    val self_num: String,
    val self_total_price: String,
    val pro_num: ProNum?,
    val pro_price: ProPrice?,
    val pro_num_square: ProNumSquare?,
    val pro_price_square: ProPriceSquare?,
    val pro_num_profit: ProNumProfit?,
    val pro_price_profit: ProPriceProfit?
)
