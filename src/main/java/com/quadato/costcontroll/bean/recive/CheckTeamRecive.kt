package com.quadato.costcontroll.bean.recive

/**
 *检查是创建团队还是加入团队
 */
data class CheckTeamRecive(
    val flag: Boolean,
    val team_id: Int,
    val target_phone: String,
    val team_name: String,
    val content: String,
    val member_role: Int
)
