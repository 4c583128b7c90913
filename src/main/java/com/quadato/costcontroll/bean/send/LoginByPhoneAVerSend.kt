/*
 * Carries a phone login request with a verification code and token; the password may be null.
 */
package com.quadato.costcontroll.bean.send

data class LoginByPhoneAVerSend(
    val phone: String,
    val verifyno: String,
    val password: String?,
    val token: String
)
