/*
 * Carries one search request: token, phone, items and page are required, and the team, sort,
 * building, type, text and id filters are optional.
 */
package com.quadato.costcontroll.bean.send

/**
 * As a data class, copy can change page alone to request another batch.
 */
data class SearchProjectsSend(val token: String,
                              val phone: String,
                              val team_id: Int?,
                              val pro_building_sort: String?,
                              val pro_new_sort: String?,
                              val pro_buildings: List<String>?,
                              val pro_type: List<String>?,
                              val items: Int,
                              val page: Int,
                              val search_content: String?,
                              val pro_ids: List<String>?)
