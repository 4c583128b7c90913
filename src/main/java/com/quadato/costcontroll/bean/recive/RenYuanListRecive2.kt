/*
 * Pairs a Boolean flag with a nullable string-to-string map as payload.
 */
package com.quadato.costcontroll.bean.recive

data class RenYuanListRecive2(
    val flag: Boolean,
    val data: Map<String, String>?

)
