package com.quadato.costcontroll.bean.recive

/**
 * 修改个人姓名
 */
data class ModifyUserNameRecive(
    val flag: Boolean,
    val token: String,
    val content: String
)
