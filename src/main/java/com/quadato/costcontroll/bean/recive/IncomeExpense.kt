/*
 * Immutable pairing of a name with non-null Float income and expense values.
 */
package com.quadato.costcontroll.bean.recive

data class IncomeExpense(
    val name: String,
    val income_value: Float,
    val expenses_value: Float
)
