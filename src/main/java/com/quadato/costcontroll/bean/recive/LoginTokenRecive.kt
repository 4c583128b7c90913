/*
 * Pairs a Data payload with a boolean flag in one response.
 */
package com.quadato.costcontroll.bean.recive

data class LoginTokenRecive(val data:Data, val flag:Boolean)
