/*
 * Immutable holder for a Boolean flag and a non-null address string.
 */
package com.quadato.costcontroll.bean.recive

data class LastApkRecive(
    val flag: Boolean,
    val address: String
)
