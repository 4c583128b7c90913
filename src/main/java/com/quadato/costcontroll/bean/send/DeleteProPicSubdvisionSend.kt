/*
 * All nine fields are non-null, so each must be given when constructed; copy can change single
 * values.
 */
package com.quadato.costcontroll.bean.send

data class DeleteProPicSubdvisionSend(
    val token: String,
    val phone: String,
    val team_id: Int,
    val username: String,
    val xmname: String,
    val fxgc: Int,
    val tp: Int,
    val member_role: Int,
    val pic_id: String,
)
