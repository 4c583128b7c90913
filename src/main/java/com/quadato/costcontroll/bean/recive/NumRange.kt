/*
 * Carries five num values in a fixed order, each possibly null.
 */
package com.quadato.costcontroll.bean.recive

data class NumRange(
    val numFirst: String?,
    val numSecond: String?,
    val numThird: String?,
    val numFourth: String?,
    val numFifth: String?
)
