/*
 * Adapts a plain (T) -> Unit function to a LiveData Observer and forwards each change to that
 * function.
 */
package app.jalratix

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    public override fun onChanged(t: T) {
        function.invoke(t)
    }

    /**
     * Two wrappers around the same function compare equal. hashCode uses that same function to
     * keep the equals and hashCode contract.
     */
    override fun equals(obj: Any?): Boolean {
        if ((obj !is Observer<*>) || (obj !is FunctionAdapter)) return false
        return function == obj.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
