/*
 * Holds one shared zero-length continuation array, exposed as a static field.
 */
package coroutines

import kotlin.coroutines.Continuation

object EmptyContinuations {
    @JvmField
    val EMPTY = arrayOfNulls<Continuation<Unit>?>(0)
}
