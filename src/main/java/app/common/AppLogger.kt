package app.common

import android.util.Log

object AppLogger {

    @JvmField
    var enabled = false

    fun logDebug(tag: String, msg: String?) {
        // A null msg is logged as the text "null".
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
}
