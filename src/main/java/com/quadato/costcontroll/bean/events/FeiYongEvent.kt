/*
 * Immutable value that carries a code plus the pro_name and item_no strings.
 */
package com.quadato.costcontroll.bean.events

data class FeiYongEvent(val code: Int, val pro_name: String, val item_no: String)
