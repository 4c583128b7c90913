/*
 * Immutable filter record: items and page are required, while team_id, both sorts and the list
 * filters may be null.
 */
package com.quadato.costcontroll.bean.send

data class BuildingProjectsSend(
    val token: String,
    val phone: String,
    val team_id: Int?,
    val pro_building_sort: String?,
    val pro_new_sort: String?,
    val pro_buildings: List<String>?,
    val pro_type: List<String>?,
    val items: Int,
    val page: Int,
    val pro_ids: List<String>?,
)
