/*
 * Smallest of these records: only a phone and a token, both non-null.
 */
package com.quadato.costcontroll.bean.send

data class CheckTeamSend(
    val phone: String,
    val token: String,
)
