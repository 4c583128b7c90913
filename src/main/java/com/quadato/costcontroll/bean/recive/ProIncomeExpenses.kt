/*
 * Pairs three float totals with an optional, possibly null list of IncomeExpense entries.
 */
package com.quadato.costcontroll.bean.recive

data class ProIncomeExpenses(
          val income: Float,
          val expenses: Float,
          val net_cash: Float,
          val income_expenses: List<IncomeExpense>?
)
