/*
 * Pairs a Boolean flag with a PersonData payload that may be null.
 */
package com.quadato.costcontroll.bean.recive

data class RenYuanListRecive(
    val flag: Boolean,
    val data: PersonData?
)
