/*
 * Holds token, phone, project id, branch name and team id, and all five are nullable.
 */
package com.quadato.costcontroll.bean.send

data class SubdivisionSend(val token: String?,
                           val phone: String?,
                           val pro_id: String?,
                           val branch_name: String?,
                           val team_id: Int?)
