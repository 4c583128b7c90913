package app.random

import random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * A class representing a thread local system random source, [java.util.concurrent.ThreadLocalRandom].
 */
class ThreadRandomSource : RandomSource()
{
    /**
     * Returns the calling thread's instance, so keep it on that thread.
     */
    override fun provideRandom(): Random = ThreadLocalRandom.current()
}
