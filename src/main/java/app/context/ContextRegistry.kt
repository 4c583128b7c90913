/*
 * Keeps a set of listeners and the current Context: a listener added while a Context is attached
 * gets onAttach at once, and attachContext notifies every registered listener.
 */
package app.context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

internal class ContextRegistry {
    private val listeners = CopyOnWriteArraySet<ContextListener>()
    @Volatile
    private var attachedContext: Context? = null

    @Synchronized
    fun addListener(listener: ContextListener) {
        val ctx = attachedContext
        if (ctx != null) {
            listener.onAttach(ctx)
        }
        listeners.add(listener)
    }

    @Synchronized
    fun attachContext(context: Context) {
        attachedContext = context
        listeners.forEach { it.onAttach(context) }
    }

    fun detachContext() {
        // Detaching only clears the field, so listeners get no callback and stay registered.
        attachedContext = null
    }
}
