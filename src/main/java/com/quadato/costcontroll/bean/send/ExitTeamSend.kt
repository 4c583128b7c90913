/*
 * Holds four non-null values: team_id is an Int and the other three are Strings.
 */
package com.quadato.costcontroll.bean.send

data class ExitTeamSend(
    val token: String,
    val team_id: Int,
    val phone: String,
    val target_phone: String
)
