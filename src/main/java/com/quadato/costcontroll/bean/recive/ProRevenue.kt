/*
 * Pairs a name with two non-null Float output values, each noted below.
 */
package com.quadato.costcontroll.bean.recive

data class ProRevenue(
    val name: String,
    val year_value: Float,    //本年实现产值
    val inside_value: Float   //内个分公司工程建安产值
)
