/*
 * Adapts a Kotlin lambda to a LiveData Observer, passing each value to it.
 */
package app.jalratix

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(obj: Any?): Boolean {
        // Equality and hashCode both follow the wrapped function, so two observers built from the
        // same function compare equal.
        return (obj is Observer<*> && obj is FunctionAdapter) && function == obj.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
