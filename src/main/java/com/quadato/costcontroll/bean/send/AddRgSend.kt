package com.quadato.costcontroll.bean.send

//添加工种
data class AddRgSend(
        val token:String,
        val phone:String,
        val team_id:Int,//团队ID
        val username:String,//用户id
        val zhonglei:Int,//工种id
        val rg_name:String,//工种名称
        val rg_phone:String,//手机号
        val xmname:String//项目id
)
