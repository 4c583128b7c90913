package com.quadato.costcontroll.bean.recive

/**
 *describe：团队信息
 */
data class TeamInfoRecive(
    val flag: Boolean,
    val team_name: String,
    val data: List<TeamMember>?
)
