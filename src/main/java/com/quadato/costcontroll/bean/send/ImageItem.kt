package com.quadato.costcontroll.bean.send

import android.net.Uri
import java.io.Serializable

/**
 * isSelected is mutable and part of equals/hashCode, so toggling it changes equality and hash.
 */
data class ImageItem(
    val id: Long,
    val name: String,
    val dateAdded: Long,
    val mimeType: String,
    val width: Int,
    val height: Int,
    val size: Long,
    val contentUri: Uri,
    var isSelected: Boolean = false
) : Serializable
