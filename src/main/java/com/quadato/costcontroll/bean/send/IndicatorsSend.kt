/*
 * Holds three nullable Strings and a nullable Int team_id; with no defaults, callers pass null
 * explicitly.
 */
package com.quadato.costcontroll.bean.send

data class IndicatorsSend(
    val token: String?,
    val phone: String?,
    val pro_id: String?,
    val team_id: Int?
)
