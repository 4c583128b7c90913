/*
 * Immutable data class holding a token, a team id and two phone-role pairs.
 */
package com.quadato.costcontroll.bean.send

data class AddTeamMemberSend(
    val token: String,
    val team_id: Int,
    val phone: String,
    val role: String,
    val allo_phone: String,
    val allo_role: String,
)
