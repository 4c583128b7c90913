/*
 * Pairs a flag with a nullable list of nullable CostProfit entries.
 */
package com.quadato.costcontroll.bean.recive

data class CostProfitRecive(
    val `data`: List<CostProfit?>?,
    val flag: Boolean
)
