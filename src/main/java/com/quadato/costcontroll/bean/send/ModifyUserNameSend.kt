package com.quadato.costcontroll.bean.send

//修改用户名
data class ModifyUserNameSend(
    val token: String,
    val phone: String,
    val oldname: String,
    val newname: String
)
