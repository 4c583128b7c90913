package com.quadato.costcontroll

/** Runs [block] and returns the status it passed to System.exit, which is stopped short. */
@Suppress("DEPRECATION", "removal")
object ExitTrap {
    private class Exit(val status: Int) : SecurityException()

    fun run(block: () -> Unit): Int? {
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw Exit(status)
            override fun checkPermission(perm: java.security.Permission?) {}
        })
        try {
            block()
        } catch (e: Exit) {
            return e.status
        } finally {
            System.setSecurityManager(previous)
        }
        return null
    }
}
