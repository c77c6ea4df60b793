/*
 * Delegates all coroutine-context behavior to context and adds a nullable cause.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

internal class ContextWithCause(
    val cause: Throwable?,
    private val context: CoroutineContext
) : CoroutineContext by context
