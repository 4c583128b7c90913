/*
 * Bundles a boolean flag with an integer id and two non-null strings.
 */
package com.quadato.costcontroll.bean.recive

data class ProAddRecive(
        val flag: Boolean,
        val pro_id:Int,
        val pro_name: String,
        val content: String
)
