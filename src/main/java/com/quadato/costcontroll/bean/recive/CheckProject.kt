/*
 * Holds one project record with an Int id, a Float price and Int plan days.
 */
package com.quadato.costcontroll.bean.recive

/**
 * Only pro_connect is nullable; members and member_ratio are single Strings, and pro_analy and
 * is_upfile are Ints, not Booleans.
 */
data class CheckProject(
    val pro_id: Int,
    val pro_name: String,
    val pro_type: String,
    val pro_num: String,
    val pro_sim_name: String,
    val pro_con_price: Float,
    val pro_contractor: String,
    val pro_plan_date: String,
    val pro_plan_days: Int,
    val pro_connect: String?,
    val pro_analy: Int,
    val pro_create_name: String,
    val pro_review_name: String,
    val pro_modify_name: String,
    val pro_delete_name: String,
    val members: String,
    val member_ratio: String,
    val is_upfile: Int
)
