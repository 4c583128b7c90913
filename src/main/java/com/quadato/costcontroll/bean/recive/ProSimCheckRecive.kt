/*
 * Holds a Boolean flag and an integer id that may be null, so readers must handle a missing id.
 */
package com.quadato.costcontroll.bean.recive

data class ProSimCheckRecive(
    val flag: Boolean,
    val sim_id: Int?
)
