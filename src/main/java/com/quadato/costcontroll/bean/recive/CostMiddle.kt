/*
 * Immutable holder for one cost record: nullable strings for display plus three nullable lists of
 * picture URLs.
 */
package com.quadato.costcontroll.bean.recive

/**
 * The three URL lists are kept separately, and a null list and an empty list are distinct states
 * that callers must handle.
 */
data class CostMiddle(val tvCostNumADate: String?, // 时间
          val tvCostTypeAClass: String?, // 分类
          val tvCostPriceANum:String?, // 单价
          val tvCostPriceATotal: String?, // 总价
          val tvCostPayANot:String?, // 未付款
          val tvCostCompanyARatio:String?, // 合同单位 比例
          val tvCostPriceInfo: String?,

                 val tvCostPicUrl: List<String>?,
                 val tvCostRealPicUrl: List<String>?,
                 val tvCostPayPicUrl: List<String>?,

          val tvCostPayACard: String?, // 物品摘要
          val tvCostShareHolder: String?, //甲方
        val tvCostCheckPerson1: String?, //经办人
        val tvCostCheckPerson2: String?,  //审核人
) {
}
