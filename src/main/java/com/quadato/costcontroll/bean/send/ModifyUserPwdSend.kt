package com.quadato.costcontroll.bean.send

//修改用户密码
data class ModifyUserPwdSend(
    val token: String,
    val phone: String,
    val password: String,//新密码
    val originalpw: String//原密码
)
