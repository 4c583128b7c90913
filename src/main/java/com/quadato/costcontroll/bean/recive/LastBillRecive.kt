/*
 * Pairs a LastBill payload with a boolean flag in one response.
 */
package com.quadato.costcontroll.bean.recive

data class LastBillRecive(
    val flag:Boolean,
    val data:LastBill
)
