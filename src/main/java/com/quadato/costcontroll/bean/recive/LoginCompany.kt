/*
 * Holds one company name, the element type of LoginByVer.companyList.
 */
package com.quadato.costcontroll.bean.recive

data class LoginCompany(val companyName:String)
