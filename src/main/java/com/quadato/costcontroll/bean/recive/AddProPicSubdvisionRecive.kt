/*
 * Wraps a received result as a boolean flag plus a list.
 */
package com.quadato.costcontroll.bean.recive

/**
 * Neither flag nor the data list may be null.
 */
data class AddProPicSubdvisionRecive(
    val flag: Boolean,
    val `data`: List<ProPicSubdvisionReciveData>
)
