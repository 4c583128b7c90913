package app.common

/**
 * Compares dotted version names part by part as numbers ("1.0.10" is after "1.0.9"); a missing
 * part counts as 0 and a part that is not a number as 0.
 */
object VersionComparator {
    /** True when [current] is the same as [remote] or after it. */
    fun isUpToDate(current: String, remote: String): Boolean {
        val a = current.trim().split(".")
        val b = remote.trim().split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.toIntOrNull() ?: 0
            if (x != y) return x > y
        }
        return true
    }

    /** True when [candidate] comes after [current]. */
    fun isNewer(current: String, candidate: String): Boolean = !isUpToDate(current, candidate)
}
