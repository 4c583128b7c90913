/*
 * Holds five nullable text values in a fixed order, so callers must handle any being absent.
 */
package com.quadato.costcontroll.bean.recive

data class PriceProfit(
        val priceProfitFirst: String?,
        val priceProfitSecond: String?,
        val priceProfitThird: String?,
        val priceProfitFourth: String?,
        val priceProfitFifth: String?
)
