/*
 * Holds a required token and phone, with optional team_id and pro_num.
 */
package com.quadato.costcontroll.bean.send

data class ProSimCheckSend(
    val token: String,
    val phone: String,
    val team_id: Int?,
    val pro_num: String?
)
