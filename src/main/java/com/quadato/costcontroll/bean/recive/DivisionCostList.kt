/*
 * Holds one cost record as read-only properties; amounts, dates and counts are all Strings, so any
 * arithmetic needs parsing first.
 */
package com.quadato.costcontroll.bean.recive

/**
 * Only the five URL and id lists, reviewer and is_review can be null, so callers must check them
 * before use.
 */
data class DivisionCostList(
    val item_no: String,
    val item_number: String,
    val item_date: String,
    val cost_type: String,
    val item_type: String,
    val item_unit: String,
    val item_num: String,
    val unit_price: String,
    val total_price: String,
    val paid: String,
    val unpaid: String,
    val supplier: String,
    val supplier_log: String,
    val cost_info: String,
    val cost_pics_url: List<String>?,
    val actual_goods_pics_url: List<String>?,
    val actual_goods_pics_url_id: List<String>?,
    val paid_pics_url: List<String>?,
    val paid_pics_url_id: List<String>?,
    val paid_percent: String,
    val shareholders: String,
    val reviewer: List<String>?,
    val is_review: Int?
)
