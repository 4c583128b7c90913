package com.quadato.costcontroll.bean.send

/**
 * 发送给后台的项目进度数据类
 */
data class JalraTixSend(
    val token: String?,
    val phone: String?,
    val pro_id: String?,

    val start_date: String?,
    val end_date: String?,

    val page: String?,
    val search_content: String?,

    val branch_name: String?,
    val sub_name: String?,

    val team_id: Int?
)
