/*
 * Groups five nullable strings, and any of them may hold null.
 */
package com.quadato.costcontroll.bean.recive

data class ProNumSquare(
    val pro_bt_one: String?,
    val pro_bt_two: String?,
    val pro_bt_three: String?,
    val pro_bt_four: String?,
    val pro_bt_five: String?
)
