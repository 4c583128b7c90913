/*
 * Adapts a Kotlin function to a LiveData Observer by forwarding each change to it. Equality and
 * hash code follow the wrapped function, so two wrappers around the same function count as one
 * observer.
 */
package app.jalratix

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 观察者函数包装器
 */
class ObserverFunctionWrapper(private val observerFunction: Function1<Any?, Unit>):
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(p0: Any?) {
        observerFunction.invoke(p0);
    }

    override fun getFunctionDelegate(): Function<*> = observerFunction;

    override fun equals(other: Any?): Boolean {
        val result:Boolean
                // Anything that is not both an Observer and a FunctionAdapter is unequal.
                if (other !is Observer<*>||other !is FunctionAdapter)
                {
                    result = false;
                } else {
                    result = this.functionDelegate == (other as FunctionAdapter).functionDelegate;
                }
        return result;
    }

    override fun hashCode(): Int {
        // Hashing the same delegate that equals compares keeps equal wrappers in the same hash
        // bucket.
        return this.functionDelegate.hashCode();
    }
}
