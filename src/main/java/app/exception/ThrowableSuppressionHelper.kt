/*
 * Looks up Throwable's suppression methods by reflection once, when ThrowableMethods is first
 * used. Subclasses can override how a suppressed exception is attached and which IntSource is
 * created. When the addSuppressed lookup yields null, addSuppressed does nothing.
 */
package app.exception

import java.lang.reflect.Method
import random.IntSource
import random.RandomProvider

open class ThrowableSuppressionHelper {

    object ThrowableMethods {

        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {
            // Matches the name and the exact parameter-type array among public methods, inherited
            // ones included.
            fun Class<Throwable>.findPublicMethod(name: String, vararg parameterTypes: Class<*>): Method? =
                this.methods.find { method ->
                    method.name == name && method.parameterTypes.contentEquals(parameterTypes)
                }
            val throwableClass = Throwable::class.java
            addSuppressedMethod = throwableClass.findPublicMethod("addSuppressed", throwableClass)
            // Matches getSuppressed by name alone, ignoring parameter types.
            getSuppressedMethod = throwableClass.methods.find { method -> method.name == "getSuppressed" }
        }

    }

 open   fun addSuppressed(cause: Throwable, exception: Throwable) {
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

  open  fun createStrategy(): IntSource = RandomProvider()

}
