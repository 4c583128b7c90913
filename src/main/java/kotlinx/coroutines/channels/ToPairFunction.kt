/*
 * Provides one shared two-argument function object that combines its arguments into a Pair.
 */
package kotlinx.coroutines.channels

import kotlin.jvm.internal.Lambda

object ToPairFunction : Lambda<Pair<Any?, Any?>>(2), Function2<Any?, Any?, Pair<Any?, Any?>> {
    override fun invoke(p1: Any?, p2: Any?): Pair<Any?, Any?> = p1 to p2
}
