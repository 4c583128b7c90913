/*
 * Wraps android.util.Log so every call is dropped unless enabled is true, which it is not by
 * default; tags get a fixed prefix, and the className/methodName variants log methodName and msg
 * joined by "===".
 */
package app.common

import android.util.Log

/** The name most of the app logs under. */
typealias DebugLog = AppLogger

object AppLogger {

    /** For callers that reach the logger as `DebugLog.instance`. */
    val instance: AppLogger get() = this

    @JvmField
    var enabled = false

    fun logDebug(tag: String, msg: String?) {
        if (enabled) Log.d("jdoe——"+"$tag",msg.toString())

    }

    fun logDebugCall(className: String, methodName: String, msg: String?) {
        if (enabled) Log.d("jdoe——"+className,"$methodName===$msg")
    }

    fun logError(className: String, methodName: String, msg: Any) {
        if (enabled) Log.e("jdoe——"+className,"$methodName===$msg")
    }
    fun logWarn(className: String, methodName: String,msg: Any) {
        if (enabled) Log.w("jdoe——"+className, "$methodName===$msg")
    }

    fun d(tag: String, msg: String?) = logDebug(tag, msg)

    /**
     * Unlike the others, passes t through so Log.e also prints its stack trace.
     */
    fun e(tag: String, msg: String?, t: Throwable? = null) {
        if (enabled) Log.e("jdoe——" + tag, msg.toString(), t)
    }
}
