/*
 * Wraps an enum's values array as an EnumEntries list backed by EnumEntriesImpl.
 */
package app.enums

import kotlin.enums.EnumEntries

fun <E : Enum<E>> createEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesImpl(entries)
