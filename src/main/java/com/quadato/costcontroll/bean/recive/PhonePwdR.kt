/*
 * Holds phone, token and username; Gson fills companyList from the company_name_list key, which
 * may be null.
 */
package com.quadato.costcontroll.bean.recive

import com.google.gson.annotations.SerializedName

data class PhonePwdR(
    val phone: String,
    val token: String,
    val username: String,
    @SerializedName("company_name_list")
    val companyList: List<LoginPwdCompany>?
)
