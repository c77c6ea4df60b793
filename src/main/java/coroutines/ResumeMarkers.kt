/*
 * Three named Symbol markers, shared as static fields via @JvmField.
 */
package coroutines

import kotlinx.coroutines.internal.Symbol

internal object ResumeMarkers {
    @JvmField
    val NULL = Symbol("NULL")
    @JvmField
    val UNINITIALIZED = Symbol("UNINITIALIZED")
    @JvmField
    val DONE = Symbol("DONE")
}
