package com.quadato.costcontroll.bean.recive

import D3.c_2

/**
 * CompanyList may be null, so handle an absent list apart from an empty one.
 */
data class PhonePwdR(
    val phone: String,
    val token: String,
    val username: String,
    @c_2("company_name_list")
    val companyList: List<LoginPwdCompany>?
)
