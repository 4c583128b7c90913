/*
 * Carries a code with a nullable content and id, so receivers must handle null for both.
 */
package com.quadato.costcontroll.bean.events

data class JumpEvent(val code: Int, val content: String?, val id: String?)
