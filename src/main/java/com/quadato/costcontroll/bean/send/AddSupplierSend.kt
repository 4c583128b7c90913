package com.quadato.costcontroll.bean.send

//添加供应单位
data class AddSupplierSend(
        val token:String,
        val team_id:Int,
        val username:String,//用户id
        val sname:String,//供应单位名称
        val sphone:String//手机号
)
