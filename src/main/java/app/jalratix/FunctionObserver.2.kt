/*
 * Adapts a (String?) -> Unit function to a lifecycle Observer that forwards each value to it;
 * equality and hash come from the wrapped function, so two adapters over one function compare
 * equal.
 */
package app.jalratix

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val function: (String?) -> Unit
) : Observer<String?>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: String?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is FunctionAdapter || other !is Observer<*>) return false
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
