/*
 * Wraps a flag, project summary strings and a nullable list of CostChart entries.
 */
package com.quadato.costcontroll.bean.recive

data class CostChartRecive(val flag: Boolean, val pro_name:String,
                     val pro_start_date: String,
                      val pro_gen_cost:String,val pro_gen_progress:String,val pro_gen_ratio: String,val data:List<CostChart>?) {

}
