package com.quadato.costcontroll.bean.recive

/**
 * 获取项目名称返回结果类
 */
data class CheckProjectsForMember(
    val pro_id: Int,
    val pro_name: String,
    var is_see: Int
)
