package com.quadato.costcontroll.bean.events

//隐藏通知详情界面的标题栏
data class HideStateEvent(val code: Int)
