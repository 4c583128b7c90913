/*
 * Holds the same nullable Strings as DivisionCostListSend plus a nullable Int team_id, but with
 * page after sub_name, so positional arguments and componentN differ.
 */
package com.quadato.costcontroll.bean.send

data class DivisionCostSend(
    val token: String?,
    val phone: String?,
    val pro_id: String?,
    val branch_name: String?,
    val sub_name: String?,
    val page: String?,
    val team_id: Int?
)
