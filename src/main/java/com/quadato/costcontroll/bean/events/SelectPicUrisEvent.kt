/*
 * Carries a code and a read-only list of uri strings, which may be empty.
 */
package com.quadato.costcontroll.bean.events

data class SelectPicUrisEvent(val code: Int, val uris: List<String>)
