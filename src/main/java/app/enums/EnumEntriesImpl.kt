/*
 * Exposes an enum's values array as a read-only EnumEntries list that reads the stored array
 * directly. Membership and index lookups use a constant's ordinal as an array index and check the
 * slot by identity. This only finds a constant that sits at the position equal to its ordinal.
 */
@file:Suppress("SEALED_INHERITOR_IN_DIFFERENT_MODULE", "SEALED_INHERITOR_IN_DIFFERENT_PACKAGE")

package app.enums

import java.io.Serializable
import kotlin.enums.EnumEntries

class EnumEntriesImpl<T : Enum<T>>(val entries: Array<out T>) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override fun contains(element: T): Boolean {
        return entries.getOrNull(element.ordinal) === element
    }

    override val size: Int
        get() = entries.size

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("Index $index out of bounds for size ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        // Returns -1 when the ordinal is past the array's end or its slot holds another constant;
        // for an in-order array the index equals the ordinal.
        return element.ordinal.takeIf { entries.getOrNull(it) === element } ?: -1
    }

    override fun lastIndexOf(element: T): Int {
        return indexOf(element)
    }

}
