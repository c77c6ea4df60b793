package app.random

import java.util.Random
import kotlin.random.RandomKt as d_2

/**
 * Every call reads random afresh, so a subclass may hand back a different instance each time.
 */
abstract class AbstractRandomGenerator : RandomGenerator() {
    abstract val random: Random

    override fun nextBits(bitCount: Int): Int = d_2.e(random.nextInt(), bitCount)

    override fun nextInt(): Int = random.nextInt()

    override fun nextInt(until: Int): Int = random.nextInt(until)
}
