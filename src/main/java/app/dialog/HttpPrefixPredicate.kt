/*
 * Tests whether a string starts with "http", so "https" also matches.
 */
package app.dialog

object HttpPrefixPredicate:(String)->Boolean {
    override fun invoke(it: String): Boolean = it.startsWith("http")
}
