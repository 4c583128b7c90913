package com.quadato.costcontroll.bean.events

//重新加载
data class RetryEvent(val code: Int, val content: String)
