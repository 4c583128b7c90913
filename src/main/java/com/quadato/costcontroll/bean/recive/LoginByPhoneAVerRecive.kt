/*
 * Pairs a LoginByVer payload with a boolean flag in one response.
 */
package com.quadato.costcontroll.bean.recive

data class LoginByPhoneAVerRecive(val data: LoginByVer, val flag:Boolean)
