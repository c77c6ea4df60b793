/*
 * Implements the RandomGenerator operations by delegating each call to the java.util.Random that
 * subclasses supply through random.
 */
package app.random

import java.util.Random
import kotlin.random.RandomKt

abstract class AbstractRandomGenerator : RandomGenerator() {
    abstract val random: Random

    override fun nextBits(bitCount: Int): Int = RandomKt.e(random.nextInt(), bitCount)

    override fun nextInt(): Int = random.nextInt()

    override fun nextInt(until: Int): Int = random.nextInt(until)
}
