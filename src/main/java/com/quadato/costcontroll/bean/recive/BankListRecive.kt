/*
 * Carries a flag and a nullable map of string keys to string values.
 */
package com.quadato.costcontroll.bean.recive

data class BankListRecive(val flag:Boolean,val data:Map<String,String>?)
