/*
 * Stores typed values in the private "app_config" SharedPreferences, choosing the getter or putter
 * from the runtime class name of the default or value. Both methods open the file lazily from the
 * first Context given and reuse it for the life of the instance.
 */
package app.common

import android.content.Context

class AppConfigStore {
    private val PREFS_NAME = "app_config"
    private var prefs: android.content.SharedPreferences? = null

    // 按默认值的类型读取，读取失败时删除该键并返回默认值
    fun <T> getValue(context: Context, key: String?, defValue: T): T {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }
        var value = defValue as Any?
        try {
            // Boxed Kotlin numbers report Java names, so an Int default yields "Integer"; a Double
            // falls to the else branch and just returns the default.
            val className = if(defValue==null)"String"else defValue!!::class.java.simpleName
            when (className) {
                "String" -> value = prefs!!.getString(key, defValue as String?)
                "Integer" -> value = prefs!!.getInt(key, defValue as Int)
                "Long" -> value = prefs!!.getLong(key, defValue as Long)
                "Float" -> value = prefs!!.getFloat(key, defValue as Float)
                "Boolean" -> value = prefs!!.getBoolean(key, defValue as Boolean)
                    else-> value=defValue
            }
        } catch (e: Exception) {
            // Reached when the stored type differs, e.g. "5" saved as String then read with
            // default 0: getInt throws, the key is removed and 0 is returned.
            prefs!!.edit().remove(key).apply()
        }
        return value as T
    }

    fun <T> putValue(context: Context, key: String?, value: T) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }
        val className = if(value==null)"String"else value!!::class.java.simpleName
        val edit = prefs!!.edit()
        try {
            when (className) {
                "String" -> edit.putString(key, value as String?)
                "Integer" -> edit.putInt(key, value as Int)
                "Long" -> edit.putLong(key, value as Long)
                "Float" -> edit.putFloat(key, value as Float)
                "Boolean" -> edit.putBoolean(key, value as Boolean)
            }
        } catch (e: Exception) {
            edit.remove(key)
        }
        edit.apply()
    }
}
