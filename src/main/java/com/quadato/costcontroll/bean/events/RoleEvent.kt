package com.quadato.costcontroll.bean.events

//通知页面根据账号权限修改布局
data class RoleEvent(val code: Int, val content: String)
