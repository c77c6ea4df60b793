/*
 * Enum of the coroutine result markers: suspended, undecided and resumed.
 */
package coroutines.intrinsics

enum class CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
