/*
 * Holds five non-null strings, so any arithmetic on them needs parsing first.
 */
package com.quadato.costcontroll.bean.recive

data class ProHuman(
      val actual_price:String,
        val num: String,
      val actual_num:String,
    val plan_num:String,
    val plan_actual:String
)
