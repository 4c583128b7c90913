/*
 * Wraps one RegisterAndLogin with a flag; unlike the other wrappers here, data is non-nullable.
 */
package com.quadato.costcontroll.bean.recive

data class RegisterAndLoginByPwdRecive(
    val `data`: RegisterAndLogin,
    val flag: Boolean
)
