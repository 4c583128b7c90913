/*
 * Pairs a Boolean flag with a nullable list of Report entries.
 */
package com.quadato.costcontroll.bean.recive

data class ReportRecive(
    val flag: Boolean,
    val data: List<Report>?
)
