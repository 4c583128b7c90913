package com.quadato.costcontroll.bean.recive

//登陆，注册
data class VerifyReciveData(
    val token:String,
    val success: String,
    val content_privacyinfo: String?
)
