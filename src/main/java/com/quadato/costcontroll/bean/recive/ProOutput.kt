/*
 * Pairs a non-null name with two float averages, compared by value.
 */
package com.quadato.costcontroll.bean.recive

data class ProOutput(
    val name: String,
    val total_average_value: Float,
    val month_average_value: Float
)
