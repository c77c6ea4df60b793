package obvitra

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Starts the given block undispatched in the thread context of [completion].
 * The completion continuation is wrapped with [probeCoroutineCreated] before the block runs.
 */
internal fun <R,T> (suspend R.() -> T).startUndispatched(receiver : R, completion : Continuation<T>) {
    // The same probed completion is used for the start and for the final resume below.
    val probeCompletion = probeCoroutineCreated(completion)
    val result = runCatching {
        val context = completion.context
        // The completion's thread context is installed only while the block runs synchronously.
        // finally restores it even if the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, probeCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }

    // A suspended block will resume probeCompletion itself later; resuming it here as well would
    // complete it twice.
    if ( result.getOrNull() === COROUTINE_SUSPENDED ) return

    // Exceptions caught by runCatching reach the completion instead of the caller.
    val returnedResult = if ( result.isFailure) {
       Result.failure<T>(result.exceptionOrNull()!!)
    } else {
        @Suppress("UNCHECKED_CAST")
        Result.success(result.getOrThrow() as T)
    }

    probeCompletion.resumeWith(returnedResult)
}

/**
 * Runs the given block undispatched in this scope coroutine and returns its final state,
 * or [COROUTINE_SUSPENDED] if the block suspended or the coroutine still waits for children.
 */
internal fun <R,T> ScopeCoroutine<T>.undispatchedResult(receiver:R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A thrown exception becomes a state, so makeCompletingOnce handles it like any result.
        CompletedExceptionally(e)
    }

    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

    val state = makeCompletingOnce(result)
    return when (state) {
        // Children are still running, so the caller suspends and the scope completes later.
        COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        is CompletedExceptionally -> throw state.cause
        else -> state.unboxState()
    }
}
