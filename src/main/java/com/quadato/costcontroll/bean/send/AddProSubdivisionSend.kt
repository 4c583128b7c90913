package com.quadato.costcontroll.bean.send

import java.io.File

//添加项目分包
data class AddProSubdivisionSend(
    val token:String?,
    val phone:String?,
    val team_id:Int?,
    val member_role:Int?,
    val xmname:Int,//项目id
    val dwgc:Int,//分包单位id
    val fbgc:Int,
    val fxgc:Int,//分项id
    val fylx:Int,//费用类型id
    val zhonglei:Int?,
    val danwei:String?,//签收分包单位身份ID
    val dates:String ,
    val wcl:Float,
    val bill:Int,
    val picture_img: File
)
