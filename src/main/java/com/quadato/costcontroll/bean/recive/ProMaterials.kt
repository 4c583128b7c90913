/*
 * Mirrors ProHuman's five string fields, yet instances never equal ProHuman ones.
 */
package com.quadato.costcontroll.bean.recive

data class ProMaterials(
        val actual_price:String,
        val num: String,
        val actual_num:String,
        val plan_num:String,
        val plan_actual:String
)
