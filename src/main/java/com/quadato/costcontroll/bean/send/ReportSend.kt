/*
 * Phone, token and re_type must be non-null, and only team_id may be null.
 */
package com.quadato.costcontroll.bean.send

data class ReportSend(
    val phone: String,
    val token: String,
    val re_type: String,
    val team_id: Int?
)
