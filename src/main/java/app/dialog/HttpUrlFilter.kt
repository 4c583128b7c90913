package app.dialog

/**
 * 判断字符串是否以 http 开头。
 */
object HttpUrlFilter : (String) -> Boolean {
    /**
     * Case-sensitive prefix check, so "https" matches too but "HTTP" does not.
     */
    override fun invoke(it: String): Boolean = it.startsWith("http")
}
