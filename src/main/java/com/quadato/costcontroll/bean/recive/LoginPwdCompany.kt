/*
 * Gson's SerializedName maps the JSON key company_name onto the companyName property.
 */
package com.quadato.costcontroll.bean.recive

import com.google.gson.annotations.SerializedName

data class LoginPwdCompany(
        @SerializedName("company_name")
        val companyName:String
)
