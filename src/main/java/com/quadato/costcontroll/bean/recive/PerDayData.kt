package com.quadato.costcontroll.bean.recive

/**
 * 数据分析模块实体--每天
 */
data class PerDayData(
    val date: String?,
    val complete_num: String?,
    val complete_ratio: String?,
    val cumulative_num: String?,
    val cumulative_ratio: String?,
    val id: Int,
    val img: String?
)
