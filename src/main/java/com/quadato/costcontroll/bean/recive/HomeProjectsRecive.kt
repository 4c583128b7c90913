/*
 * Immutable holder for a home-projects result: an optional HomeProject list plus week, month and
 * year figures kept as strings.
 */
package com.quadato.costcontroll.bean.recive

/**
 * Each period has five nullable strings in the same order, and flag is the only non-nullable
 * field.
 */
data class HomeProjectsRecive(
    val data: List<HomeProject>?,
    val tvWeekBuilding: String?
    , val tvWeekPrices: String?
    , val tvWeekPricesRate: String?
    , val tvWeekHasDay: String?
    , val tvWeekPerDayPrice: String?
    , val tvMonthBuilding: String?
    , val tvMonthPrices: String?
    , val tvMonthPricesRate: String?
    , val tvMonthHasDay: String?
    , val tvMonthPerDayPrice: String?
    , val tvYearBuilding: String?
    , val tvYearPrices: String?
    , val tvYearPricesRate: String?
    , val tvYearHasDay: String?
    , val tvYearPerDayPrice: String?,
    val flag: Boolean
)
