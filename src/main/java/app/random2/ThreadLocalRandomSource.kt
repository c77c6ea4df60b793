package app.random2

import app.random.AbstractRandomGenerator
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Random generator backed by `ThreadLocalRandom.current()`, so each thread
 * uses its own generator.
 */
class ThreadLocalRandomSource : AbstractRandomGenerator() {
    override fun nextIntBetween(from: Int, until: Int): Int {
        // Returns from inclusive to until exclusive; throws IllegalArgumentException unless from <
        // until.
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override val random: Random
        get() = ThreadLocalRandom.current()
}
