/*
 * Holds three non-null strings, so every one must be supplied at construction.
 */
package com.quadato.costcontroll.bean.send

data class CreateTeamSend(
    val phone: String,
    val token: String,
    val team_name: String
)
