/*
 * Holds token, phone and team id, each of them nullable.
 */
package com.quadato.costcontroll.bean.send

data class SelfProjectsSend(val token: String?,
                            val phone: String?,
                            val team_id: Int?)
