package app.common

/** Compares dotted version numbers such as "1.0.10". */
object VersionComparator {
    /** True when candidate is a later version than current; missing parts count as 0. */
    fun isNewer(current: String, candidate: String): Boolean {
        val a = current.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val b = candidate.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return y > x
        }
        return false
    }
}
