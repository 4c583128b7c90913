/*
 * One entry of yearly data: month, percent and num, each nullable.
 */
package com.quadato.costcontroll.bean.recive

data class OneYearData(
    val month: String?,
    val percent: String?,
    val num: String?
)
