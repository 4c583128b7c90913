/*
 * Holds token, phone, project id and team id; every field may be null.
 */
package com.quadato.costcontroll.bean.send

data class ProjectDetailSend(val token: String?,
                             val phone: String?,
                             val pro_id: String?,
                             val team_id: Int?)
