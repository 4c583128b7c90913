package com.quadato.costcontroll.bean.recive

/**
 * Every section may be null, since the numbers are strings and only flag is always present.
 */
data class MeProjectsRecive(
    val projectNum:ProjectNum?,//项目构成 合同数量"
    val projectPrice:ProjectPrice?,//项目构成 项目金额"
    val numRange:NumRange?,//项目数量 分区(东部,南部,北部,西部)
    val priceRange:PriceRange?,//项目金额 分区
    val numProfit:NumProfit?,//项目数量 利润区间
    val priceProfit:PriceProfit?,//项目金额 利润区间
    val tvProjectNum:String?,//在建项目数量
    val tvProjectPrice:String?,//总金额

    val flag:Boolean
)
