/*
 * Pairs a non-null VerifyReciveData payload with a Boolean flag in one response.
 */
package com.quadato.costcontroll.bean.recive

data class VerifyRecive(
    val data: VerifyReciveData,
    val flag: Boolean)
