package app.random

import java.io.Serializable
import kotlin.random.RandomKt

/**
 * The class that generates streams of pseudorandom numbers.
 */
abstract class RandomGenerator {
    /** Returns an `Int` number with [bitCount] of least-significant random bits, other bits are zeros. */
    public abstract fun nextBits(bitCount: Int): Int

    /** Returns a pseudorandom, uniformly distributed `Int` value from the range of numbers represented by the `Int` type. */
    public abstract fun nextInt(): Int

    /** Returns a non-negative pseudorandom, uniformly distributed `Int` value that is less than the specified [until] bound. */
    public abstract fun nextInt(until: Int): Int

    /**
     * Returns a pseudorandom, uniformly distributed `Int` value between the specified [from] (inclusive) and
     * [until] (exclusive) bounds.
     */
    public open fun nextInt(from: Int, until: Int): Int {
        RandomKt.b(from, until)
        val n = until - from
        // A positive n, or exactly Int.MIN_VALUE (a span of 2^31), takes the fast paths. Any other
        // negative n means the span overflowed Int.
        return if (n > 0 || n == Int.MIN_VALUE) {
            if ((n and -n) == n) { // n is a power of 2
                val nBits = RandomKt.c(n)
                from + nextBits(nBits)
            } else {
                var bits: Int
                var `val`: Int
                // Retry while bits lands in the last partial block of n, where the sum overflows
                // negative; this keeps bits % n uniform.
                do {
                    // ushr 1 clears the sign bit, giving a non-negative 31-bit value.
                    bits = nextInt() ushr 1
                    `val` = bits % n
                } while (bits - `val` + (n - 1) < 0)
                from + `val`
            }
        } else {
            // The span is wider than Int, so draw full Ints and keep only those inside [from,
            // until). Each try succeeds with probability above one half.
            var rnd: Int
            do {
                rnd = nextInt()
            } while (rnd < from || rnd >= until)
            rnd
        }
    }


    /**
     * Every call goes to one shared instance, created when the companion is initialized.
     */
    companion object DefaultRandomGenerator:RandomGenerator(), Serializable{
        /**
         * Serialization writes the holder instead, and reading it back returns this same
         * companion, so it stays a single object.
         */
        private fun writeReplace(): Any = DefaultRandomGeneratorHolder
        override fun nextBits(bitCount: Int): Int = defaultInstance.nextBits(bitCount)

        override fun nextInt(): Int = defaultInstance.nextInt()

        override fun nextInt(until: Int): Int = defaultInstance.nextInt(until)

        override fun nextInt(from: Int, until: Int): Int = defaultInstance.nextInt(from, until)

        private val defaultInstance: RandomGenerator = jk0.b_2.a.b()

        private object DefaultRandomGeneratorHolder : Serializable {
            private const val serialVersionUID = 0L
            private fun readResolve(): Any = DefaultRandomGenerator
        }
    }
}
