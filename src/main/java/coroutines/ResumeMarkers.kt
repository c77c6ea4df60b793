package coroutines

import kotlinx.coroutines.internal.Symbol as b0_2

/**
 * Each marker is created once and shared, so callers can compare references.
 */
internal object ResumeMarkers {
    @JvmField
    val NULL = b0_2("NULL")
    @JvmField
    val UNINITIALIZED = b0_2("UNINITIALIZED")
    @JvmField
    val DONE = b0_2("DONE")
}
