/*
 * Holds the phone number and password for a password-based login request.
 */
package com.quadato.costcontroll.bean.send

data class LoginByPhonePwdSend(
    val phone: String,
    val password: String
)
