/*
 * Token, phone and team id are required, while the other four fields accept null.
 */
package com.quadato.costcontroll.bean.send

data class ProvideCompanySend(
    val token: String,
    val phone: String,
    val team_id: Int,
    val xmname: Int?,
    val tid: Int?,
    val fxid: Int?,
    val types: String?
)
