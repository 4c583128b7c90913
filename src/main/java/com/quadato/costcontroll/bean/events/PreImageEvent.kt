/*
 * Carries a code and a read-only list of url strings, which may be empty.
 */
package com.quadato.costcontroll.bean.events

data class PreImageEvent(val code: Int, val url: List<String>)
