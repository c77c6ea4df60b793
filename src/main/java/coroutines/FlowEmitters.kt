/*
 * Exposes FlowCollector.emit as an untyped three-argument function taking collector, value and
 * continuation.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

internal object FlowEmitters {
    @Suppress("UNCHECKED_CAST")
    val emitFunction =
        FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>
}
