package random

/** A source that hands out the platform's java.util.Random (see app.random.ThreadRandomSource). */
abstract class RandomSource {
    abstract fun provideRandom(): java.util.Random
}

/** What ThrowableSuppressionHelper.createStrategy() gives. */
interface IntSource

/** The default strategy: a source with no state of its own. */
class RandomProvider : IntSource
