/*
 * Immutable value that carries a code and a list position, and equality compares both fields.
 */
package com.quadato.costcontroll.bean.events

data class DeleteGuDongEvent(val code: Int, val position: Int)
