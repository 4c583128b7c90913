/*
 * Holds five related text values received together; any of them may be null.
 */
package com.quadato.costcontroll.bean.recive

data class ProPriceSquare(
    val pro_bt_one: String?,
    val pro_bt_two: String?,
    val pro_bt_three: String?,
    val pro_bt_four: String?,
    val pro_bt_five: String?
)
