/*
 * Only is_delete and item_no are non-null Ints; every other field accepts null.
 */
package com.quadato.costcontroll.bean.send

data class DeleteOrReSubdivisionSend(
    val token: String?,
    val phone: String?,
    val team_id: Int?,
    val is_delete: Int,
    val item_no: Int,
    val username: String?,
    val member_role: Int?
)
