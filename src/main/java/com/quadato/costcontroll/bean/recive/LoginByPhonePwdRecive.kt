/*
 * Pairs a PhonePwdR payload with a boolean flag in one response.
 */
package com.quadato.costcontroll.bean.recive

data class LoginByPhonePwdRecive(val data:PhonePwdR,val flag : Boolean)
