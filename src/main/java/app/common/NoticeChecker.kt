package app.common

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Reads the maintenance notice "start;end" (each "yyyy-MM-dd HH:mm", or "HH:mm" for today) and
 * tells whether now lies inside that window. A notice that can't be read is not in force.
 */
object NoticeChecker {

    fun check(notice: String): Boolean {
        val parts = notice.trim().split(";")
        if (parts.size < 2) return false
        val start = parse(parts[0]) ?: return false
        val end = parse(parts[1]) ?: return false
        val now = System.currentTimeMillis()
        return now in start..end
    }

    private fun parse(text: String): Long? {
        val value = text.trim()
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).apply { isLenient = false }
            .runCatching { parse(value) }.getOrNull()?.let { return it.time }
        val time = SimpleDateFormat("HH:mm", Locale.CHINA).apply { isLenient = false }
            .runCatching { parse(value) }.getOrNull() ?: return null
        val clock = Calendar.getInstance().apply { this.time = time }
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, clock.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, clock.get(Calendar.MINUTE))
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }
}
