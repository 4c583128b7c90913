package util

object ListUtils {
    /** A copy the caller may keep, so later changes to [list] don't reach it. */
    fun <T> copyList(list: List<T>): List<T> = ArrayList(list)
}
