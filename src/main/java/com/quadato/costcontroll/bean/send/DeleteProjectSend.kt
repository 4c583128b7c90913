/*
 * Holds five non-null request values; the data class gives value equality and copy.
 */
package com.quadato.costcontroll.bean.send

data class DeleteProjectSend(
    val token: String,
    val phone: String,
    val team_id: Int,
    val member_role: Int,
    val pro_id: String
)
