/*
 * Pairs a non-null integer id with a non-null name; data-class equality compares both.
 */
package com.quadato.costcontroll.bean.recive

data class ProvideCompany(
    val provide_id: Int,
    val provide_name: String
)
