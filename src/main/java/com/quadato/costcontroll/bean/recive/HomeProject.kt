package com.quadato.costcontroll.bean.recive

//项目成本控制下的基本数据分装
data class HomeProject (

    val tvProjectDay : String? ,
    val tvProjectType : String? ,
    val tvProjectStartDate : String? ,
    val tvProjectAllPrice : String? ,
    val tvProjectAllPriceUnit : String? ,
    val tvProjectOneDayPrice : String? ,
    val tvProjectProfitRate : String? ,
    val tvProjectHasDay : String? ,
    val tvProjectCompleteRate : String? ,
    val tvProjectName : String?)
