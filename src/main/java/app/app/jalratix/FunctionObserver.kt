/*
 * Adapts a one-argument lambda into a LiveData Observer whose equality and hash follow the lambda.
 */
package app.jalratix

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver (private val function: Function1<*, *>) : Observer<Any?>, FunctionAdapter {

    /**
     * The cast is unchecked, so the value reaches the lambda unchanged.
     */
    override fun onChanged(value: Any?) {
        (function as Function1<Any?, Any?>).invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Wrappers around the same function compare equal even when created separately.
        return if (other is Observer<*> && other is FunctionAdapter)
            getFunctionDelegate() == other.getFunctionDelegate()
        else false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

}
