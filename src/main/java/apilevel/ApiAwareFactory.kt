/*
 * Picks the random source by Android API level, overriding the inherited randomSource only when
 * the platform level allows it.
 */
package apilevel

import app.random.RandomGenerator
import app.random2.ThreadLocalRandomSource
import throwable.SuppressedThrowable

open class ApiAwareFactory : SuppressedThrowable() {
    private val sdkInt: Boolean
        get() {
            val value = SdkIntHolder.sdkInt
            // Null counts as allowed, so a runtime without android.os.Build also gets a
            // ThreadLocalRandomSource; e.g. 23 falls back to super, while 24 gets a new
            // ThreadLocalRandomSource on each read.
            return value == null || value >= 24
        }

    override val randomSource: RandomGenerator
        get() {
            if (sdkInt) {
                return ThreadLocalRandomSource()
            }
            return super.randomSource
        }

    // Reads Build.VERSION.SDK_INT reflectively; null when unavailable or not positive
    private object SdkIntHolder {
        @JvmField
        val sdkInt: Int? = try {
            (Class.forName("android.os.Build\$VERSION").getField("SDK_INT")[null] as? Int)?.takeIf { it > 0 }
        } catch (e: Throwable) {
            null
        }
    }
}
