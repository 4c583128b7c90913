package com.quadato.costcontroll.bean.recive

//成本计划  单条  数据服务
data class CostOne(val supplier: String,
                   val unit: String,
                   val num: String,
                   val plan_quotation: String,
                   val quotation_unit: String,
                   val quotation_attach_url: String,
                   val quotation_profit: String,
                   val profit_ratio: String,
                   val is_selected: String)
