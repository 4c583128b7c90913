package com.quadato.costcontroll.bean.send

import android.net.Uri
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * isSelected is mutable and part of equals/hashCode, so toggling it changes equality and hash.
 * Uri is not Serializable, so contentUri is written as its text and read back from it.
 */
data class ImageItem(
    val id: Long,
    val name: String,
    val dateAdded: Long,
    val mimeType: String,
    val width: Int,
    val height: Int,
    val size: Long,
    @Transient var contentUri: Uri,
    var isSelected: Boolean = false
) : Serializable {
    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        out.writeUTF(contentUri.toString())
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        contentUri = Uri.parse(input.readUTF())
    }
}
