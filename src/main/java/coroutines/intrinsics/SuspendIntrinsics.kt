/*
 * Exposes this package's COROUTINE_SUSPENDED marker as a plain Any value.
 */
package coroutines.intrinsics

object SuspendIntrinsics {
    fun getCoroutineSuspended(): Any {
        return CoroutineState.COROUTINE_SUSPENDED
    }
}
