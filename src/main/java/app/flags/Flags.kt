/*
 * Holds integer flags in a companion object. identity returns its receiver unchanged, so each flag
 * equals its literal. defaultFlag, fallbackFlag and primaryFlag alias earlier flags, so they must
 * be declared after them.
 */
package app.flags

class Flags {

    companion object {
        val FLAG_ONE = 1.identity()
        val FLAG_TWO = 2.identity()
        val defaultFlag = FLAG_ONE
        val fallbackFlag = FLAG_TWO

        fun getFlagTwo(): Int {
            return FLAG_TWO
        }

        fun getFlagOne(): Int {
            return FLAG_ONE
        }



        val FLAG_THREE = 3.identity()
        val primaryFlag = defaultFlag
    }

}




fun <T> T.identity(): T {
    return this
}
