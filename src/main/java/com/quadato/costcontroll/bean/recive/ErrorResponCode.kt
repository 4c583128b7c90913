/*
 * Carries an error result: a required integer code, with content and flag both nullable.
 */
package com.quadato.costcontroll.bean.recive

data class ErrorResponCode(
    val code: Int,
    val content: String?,
    val flag: Boolean?,
)
