/*
 * Pairs a boolean flag with a content string; both are non-null.
 */
package com.quadato.costcontroll.bean.recive

data class CreateTeamRecive(
    val flag: Boolean,
    val content:String
)
