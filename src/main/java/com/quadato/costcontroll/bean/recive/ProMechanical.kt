/*
 * Same five string fields as ProMaterials, and generated equality compares all five.
 */
package com.quadato.costcontroll.bean.recive

data class ProMechanical(
        val actual_price:String,
        val num: String,
        val actual_num:String,
        val plan_num:String,
        val plan_actual:String
)
