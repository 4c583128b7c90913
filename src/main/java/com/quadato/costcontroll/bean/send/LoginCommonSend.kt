/*
 * Bundles the phone number, token and version string into one login request payload.
 */
package com.quadato.costcontroll.bean.send

data class LoginCommonSend(
    val phone: String,
    val token: String,
    val version: String
)
