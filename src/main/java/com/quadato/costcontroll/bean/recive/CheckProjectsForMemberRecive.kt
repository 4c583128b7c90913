package com.quadato.costcontroll.bean.recive

/**
 * 获取项目名称以及权限结果
 */
data class CheckProjectsForMemberRecive(
    val flag: Boolean,
    val data: List<CheckProjectsForMember>?
)
