/*
 * Response bundling a flag, isEnd, an optional CompleteProject list and optional last and current
 * reports.
 */
package com.quadato.costcontroll.bean.recive

data class CompleteProjectsRecive(
    val flag: Boolean,
    val isEnd: Boolean,
    val data: List<CompleteProject>?,
    val last_report: LastReport?,
    val current_report: CurrentReport?
)
