/*
 * Response holding a success flag and an optional list of CheckProject entries.
 */
package com.quadato.costcontroll.bean.recive

data class CheckProjectsRecive(
    val flag: Boolean,
    val data: List<CheckProject>?
)
