/*
 * Carries five profit values in a fixed order, each a nullable string.
 */
package com.quadato.costcontroll.bean.recive

data class NumProfit(
    val numProfitFirst: String?,
    val numProfitSecond: String?,
    val numProfitThird: String?,
    val numProfitFourth: String?,
    val numProfitFifth: String?
)
