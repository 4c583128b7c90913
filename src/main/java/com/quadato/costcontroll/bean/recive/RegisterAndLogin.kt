/*
 * Holds phone, token and username, all as non-null strings.
 */
package com.quadato.costcontroll.bean.recive

data class RegisterAndLogin(
    val phone: String,
    val token: String,
    val username: String
)
