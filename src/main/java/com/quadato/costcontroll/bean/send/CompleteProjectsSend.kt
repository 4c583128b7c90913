/*
 * Immutable holder for a paged request: token, phone, items and page are required, while team,
 * sort, type and id filters may be null.
 */
package com.quadato.costcontroll.bean.send

data class CompleteProjectsSend(
    val token: String,
    val phone: String,
    val team_id: Int?,
    val pro_sort: String?,
    val pro_type: List<String>?,
    val items: Int,
    val page: Int,
    val pro_ids: List<String>?
)
