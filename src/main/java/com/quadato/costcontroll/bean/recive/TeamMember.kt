/*
 * One member's name, phone and role, plus their manager's name and phone, all as strings.
 */
package com.quadato.costcontroll.bean.recive

data class TeamMember(
    val member_name: String,
    val member_phone: String,
    val member_role: String,
    val manager_name: String,
    val manager_phone: String
)
