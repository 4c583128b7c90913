/*
 * Immutable holder for two non-null Int values, bil_rp and rm.
 */
package com.quadato.costcontroll.bean.recive

data class LastBill(
    val bil_rp: Int,
    val rm: Int
)
