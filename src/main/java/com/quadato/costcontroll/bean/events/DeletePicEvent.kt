/*
 * Immutable value that holds a code, a picture id string and a tp integer.
 */
package com.quadato.costcontroll.bean.events

data class DeletePicEvent(val code: Int, val picId: String, val tp: Int)
