/*
 * Groups five nullable strings, so any of them may be absent and needs a null check.
 */
package com.quadato.costcontroll.bean.recive

data class ProjectPrice(
    val buildingCPrice: String?,
    val municipalEPrice: String?,
    val waterCPrice: String?,
    val highwayPrice: String?,
    val othersPrice: String?
)
