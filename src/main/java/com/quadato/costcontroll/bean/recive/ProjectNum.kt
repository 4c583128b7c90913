/*
 * Groups five nullable strings, so any of them may be absent and needs a null check.
 */
package com.quadato.costcontroll.bean.recive

data class ProjectNum(
    val buildingCNum: String?,
    val municipalENum: String?,
    val waterCNum: String?,
    val highwayNum: String?,
    val othersNum: String?
)
