/*
 * Immutable event value that pairs an integer code with a string content.
 */
package com.quadato.costcontroll.bean.events

data class CommonParamsEvent(

    val code: Int,
    val content: String

)
