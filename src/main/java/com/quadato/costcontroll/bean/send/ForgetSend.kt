/*
 * Holds four non-null Strings with no defaults, so every field is required at construction.
 */
package com.quadato.costcontroll.bean.send

data class ForgetSend(
    val phone: String,
    val verifyno: String,
    val pwd: String,
    val token: String
)
