/*
 * Holds one project row, with nullable text fields and a construction flag.
 */
package com.quadato.costcontroll.bean.recive

/**
 * Numbers and dates such as pro_contract_price and pro_start_date are Strings, so callers must
 * parse them and handle null.
 */
data class BuldingProjects(
        val pro_id:String?,
        val pro_encoding:String?,
        val pro_type:String?,
        val pro_start_date:String?,
        val pro_contract_price:String?,
        val pro_average:String?,
        val pro_actual_profit:String?,
        val pro_progress:String?,
        val pro_completion_rate:String?,
        val pro_project_name:String?,
        val under_construction:Boolean
)
