/*
 * Holds the same token, team id and phone-role pairs plus a manager_phone, all immutable.
 */
package com.quadato.costcontroll.bean.send

data class AlloCateTeamRoleSend(
    val token: String,
    val team_id: Int,
    val phone: String,
    val role: String,
    val allo_phone: String,
    val allo_role: String,
    val manager_phone: String,
)
