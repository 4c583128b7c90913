/*
 * Holds six nullable Strings, page included, so every field must be passed explicitly, even as
 * null.
 */
package com.quadato.costcontroll.bean.send

data class DivisionCostListSend(
    val token: String?,
    val phone: String?,
    val pro_id: String?,
    val page: String?,
    val branch_name: String?,
    val sub_name: String?
)
