/*
 * Bundles a token string with a content string; both are non-null.
 */
package com.quadato.costcontroll.bean.recive

data class ModifyUserName(val token:String,val content:String)
