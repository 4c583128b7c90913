package app.context

import android.content.Context

/** Told of the context when ContextRegistry attaches one. */
fun interface ContextListener {
    fun onAttach(context: Context)
}
