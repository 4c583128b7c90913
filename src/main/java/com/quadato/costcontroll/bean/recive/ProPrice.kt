/*
 * Mirrors ProNum's five nullable string fields as a separate, non-interchangeable type.
 */
package com.quadato.costcontroll.bean.recive

data class ProPrice(
    val pro_building_cons: String?,
    val pro_hightway_eng: String?,
    val pro_municipal_eng: String?,
    val pro_water_cons: String?,
    val pro_other: String?
)
