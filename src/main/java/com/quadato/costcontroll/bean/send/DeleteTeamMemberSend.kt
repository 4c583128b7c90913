/*
 * Holds seven non-null values; as a data class, equality and hashCode compare all of them.
 */
package com.quadato.costcontroll.bean.send

data class DeleteTeamMemberSend(
    val token: String,
    val team_id: Int,
    val phone: String,
    val role: String,
    val allo_phone: String,
    val allo_role: String,
    val manager_phone: String
)
