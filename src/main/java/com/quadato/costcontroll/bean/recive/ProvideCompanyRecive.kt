/*
 * Pairs a Boolean flag with a nullable list of ProvideCompany entries.
 */
package com.quadato.costcontroll.bean.recive

data class ProvideCompanyRecive(
    val flag: Boolean,
    val data: List<ProvideCompany>?
)
