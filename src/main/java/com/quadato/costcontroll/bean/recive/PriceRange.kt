/*
 * Carries five ordered, nullable price strings, so each may be null when read.
 */
package com.quadato.costcontroll.bean.recive

data class PriceRange(
        val priceFirst: String?,
        val priceSecond: String?,
        val priceThird: String?,
        val priceFourth: String?,
        val priceFifth: String?
)
