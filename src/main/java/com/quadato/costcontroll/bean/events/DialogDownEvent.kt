/*
 * Wraps a single integer code, so two instances with equal codes compare equal.
 */
package com.quadato.costcontroll.bean.events

data class DialogDownEvent(val code: Int)
