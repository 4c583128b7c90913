/*
 * Adapts a Kotlin function into a LiveData Observer and forwards each changed value to that
 * function.
 */
package app.jalratix

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 函数观察者类
 */
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*> get() = function
    
    override fun onChanged(value: Any?) {
        function(value)
    }
    
    /**
     * Equality follows the wrapped function, so two observers wrapping the same lambda compare
     * equal and have the same hash code.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
