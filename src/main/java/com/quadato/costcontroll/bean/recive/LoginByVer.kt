/*
 * Holds login result fields; only password and companyList are nullable, the rest are required.
 */
package com.quadato.costcontroll.bean.recive

data class LoginByVer(
    val phone :String,
    val token :String,
    val username:String,
    val password: String?,
    val companyList:List<LoginCompany>? )
