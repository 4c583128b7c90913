/*
 * Function object that returns "," for every input string.
 */
package app.dialog

object CommaJoiner : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence = ","
}
