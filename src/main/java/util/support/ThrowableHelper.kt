/*
 * Calls Throwable.addSuppressed reflectively, with the method looked up once when the nested cache
 * object is first used, and supplies a Random instance from createSink. Both methods are open so
 * subclasses can override them.
 */
package util.support

import ek0.g_2
import java.lang.reflect.Method

internal open class ThrowableHelper {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        val method = SuppressedMethodCache.addSuppressedMethod
        // When no matching method was found this does nothing, and the suppressed exception is
        // dropped.
        if (method != null) method.invoke(cause, exception)
    }

    open fun createSink(): kotlin.random.Random {
        return kotlin.random.FallbackThreadLocalRandom()
    }

    // Reflective lookup of Throwable.addSuppressed(Throwable) and Throwable.getSuppressed(); null where absent.
    private object SuppressedMethodCache {
        @JvmField
        val addSuppressedMethod: Method?
        @JvmField
        val getSuppressedMethod: Method?

        init {
            // Runs once, on first access of the object; both scans take the first match in the
            // order of Throwable's public methods array.
            val methods = Throwable::class.java.methods
            var addSuppressed: Method? = null

            for (element in methods) {
                val method = element
                if (method.getName() == "addSuppressed") {
                    // A method counts as a match only when g_2.r of its parameter types equals
                    // Throwable's class.
                    val types = g_2.r(method.getParameterTypes())
                    if (types == Throwable::class.java) {
                        addSuppressed = element
                        break
                    }
                }
            }

            addSuppressedMethod = addSuppressed
            var getSuppressed: Method? = null
            var index: Int = 0
            val count: Int = methods.size

            while (true) {
                if (index >= count) {
                    break
                }

                val method = methods[index]
                // Matched by name alone, with no check of parameters.
                if (method.getName() == "getSuppressed") {
                    getSuppressed = method
                    break
                }

                ++index
            }

            getSuppressedMethod = getSuppressed
        }
    }
}
