/*
 * Holds one cost-profit entry with every field a nullable string, so absent values arrive as null.
 */
package com.quadato.costcontroll.bean.recive

data class CostProfit(
    val tvCostCompany: String?,
    val tvCostUnit: String?,
    val tvCostNum: String?,
    val tvCostPlanPrice: String?,
    val tvCostPlanPriceUnit: String?,
    val tvCostFileUrl: String?,
    val tvCostProfit: String?,
    val tvCostProfitRatio1: String?,
    val tvCostProfitRatio2: String?
)
