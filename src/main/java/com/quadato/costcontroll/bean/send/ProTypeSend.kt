/*
 * Holds a required token and phone, plus a team_id that may be null.
 */
package com.quadato.costcontroll.bean.send

data class ProTypeSend(
    val token: String,
    val phone: String,
    val team_id: Int?

)
