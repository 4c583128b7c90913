/*
 * Bundles the token, phone, team and project details, with price as Float and planned days as Int,
 * into one immutable value.
 */
package com.quadato.costcontroll.bean.send

/**
 * Only team_id, pro_connect, pro_analy and pro_id accept null; every other field is required.
 */
data class ProAddSend(
    val token: String,
    val phone: String,
    val team_id: Int?,
    val pro_name: String,
    val pro_type: String,
    val pro_num: String,
    val pro_sim_name: String,
    val pro_con_price: Float,
    val pro_contractor: String,
    val pro_plan_date: String,
    val pro_plan_days: Int,
    val pro_connect: String?,
    val pro_analy: Int?,
    val pro_create_name: String,
    val pro_review_name: String,
    val pro_modify_name: String,
    val pro_delete_name: String,
    val members: String,
    val member_ratio: String,
    val pro_id: Int?
)
