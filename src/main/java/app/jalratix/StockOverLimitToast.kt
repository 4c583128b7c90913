/*
 * Posts a short toast saying the shareholders' shares add up past 100%.
 */
package app.jalratix


import app.common.ToastHelper

fun StockOverLimitToast(fragment: ProjectFragment) {
    ToastHelper().postShortToast(
        fragment.mContext,
        "股东总占比超100%"
    )
}
