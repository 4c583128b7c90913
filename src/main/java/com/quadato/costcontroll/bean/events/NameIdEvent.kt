package com.quadato.costcontroll.bean.events

//选择品种时的传值
data class NameIdEvent(val code: Int, val rgName: String, val rgId: String)
