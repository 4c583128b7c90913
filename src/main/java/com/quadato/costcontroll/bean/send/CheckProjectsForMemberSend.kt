/*
 * Immutable record of token, phone, team_id and an integer member_role.
 */
package com.quadato.costcontroll.bean.send

data class CheckProjectsForMemberSend(
    val token: String,
    val phone: String,
    val team_id: Int,
    val member_role: Int,
)
