/*
 * Groups phone, password and email, all three required non-null strings.
 */
package com.quadato.costcontroll.bean.send

data class RegisterAndLoginByPwd(
    val phone: String,
    val password: String,
    val email: String
)
