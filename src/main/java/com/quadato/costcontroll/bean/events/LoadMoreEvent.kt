/*
 * Immutable value that pairs an integer code with a non-null string content.
 */
package com.quadato.costcontroll.bean.events

data class LoadMoreEvent(val code: Int, val content: String)
