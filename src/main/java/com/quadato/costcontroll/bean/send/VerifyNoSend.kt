/*
 * Wraps a single phone string as a data class value.
 */
package com.quadato.costcontroll.bean.send

data class VerifyNoSend(val phone:String);
