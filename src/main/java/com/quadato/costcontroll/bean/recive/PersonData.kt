package com.quadato.costcontroll.bean.recive

/**
 * 数据分析个人数据
 */
data class PersonData(
    val rp: MutableMap<String, String>,
    val rpj: MutableMap<String, Int>
)
