/*
 * Same fields as the member-check record, plus a username string.
 */
package com.quadato.costcontroll.bean.send

data class CheckProjectsSend(
    val token: String,
    val phone: String,
    val team_id:Int,
    val member_role: Int,
    val username: String
)
