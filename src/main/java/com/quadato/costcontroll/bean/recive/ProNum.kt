/*
 * Holds five nullable string fields; the data class compares instances by their values.
 */
package com.quadato.costcontroll.bean.recive

data class ProNum(
    val pro_building_cons: String?,
    val pro_hightway_eng: String?,
    val pro_municipal_eng: String?,
    val pro_water_cons: String?,
    val pro_other: String?
)
