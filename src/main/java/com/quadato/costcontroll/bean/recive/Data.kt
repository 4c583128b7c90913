/*
 * Groups a phone, token and username; every field is a non-null string.
 */
package com.quadato.costcontroll.bean.recive

data class Data(
    val phone: String,
    val token: String,
    val username: String
)
