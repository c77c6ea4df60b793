package app.random

import java.util.Random

/**
 * A random number generator that keeps a separate [Random] instance for each thread.
 */
class ThreadLocalRandomGenerator : AbstractRandomGenerator() {

    /**
     * Each thread builds its own Random on first access, so threads never share one.
     */
    override val random: Random
        get() = implStorage.get()

    private val implStorage = ThreadLocalRandomStorage()

    class ThreadLocalRandomStorage : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
}
