/*
 * Creates and intercepts coroutines for suspend lambdas with a receiver. It uses the standard
 * library's internal continuation classes, which the file-level suppression makes reachable.
 * createCoroutineUnintercepted returns a continuation that starts the block when resumed. Compiled
 * suspend lambdas create themselves directly; others get a small two-step state machine wrapper.
 * intercepted() routes a ContinuationImpl through its context's interceptor and returns any other
 * continuation unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // The probe lets a debug agent wrap the completion, and its result is used in both branches so
    // the new coroutine is tracked either way.
    val probeCompletion = probeCoroutineCreated(completion)
    return if (this is BaseContinuationImpl) {
        create(receiver, probeCompletion)
    } else {
        createStateMachine(probeCompletion.context, this, receiver, probeCompletion)
    }
}

// Runs the block on the first resume; a second resume hands back its result.
@Suppress("UNCHECKED_CAST")
internal fun <R, T> createStateMachine(
    context: CoroutineContext,
    suspendedBlock: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // With an empty context no interceptor can exist, so the restricted variant, which requires
    // EmptyCoroutineContext, fits. Any other context gets ContinuationImpl so that interception
    // still works.
    return if (context === EmptyCoroutineContext) {
        object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? {
                return when (label) {
                    0 -> {
                        label = 1
                        // getOrThrow rethrows a failure passed to the first resume, so the block
                        // never runs when started with an exception.
                        result.getOrThrow()
                        (suspendedBlock as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                    }

                    1 -> {
                        label = 2
                        result.getOrThrow()
                    }

                    else -> error("This coroutine had already completed")
                }
            }
        }
    } else {
        object : ContinuationImpl(completion as Continuation<Any?>, context) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? {
                return when (label) {
                    0 -> {
                        label = 1
                        result.getOrThrow()
                        (suspendedBlock as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                    }

                    1 -> {
                        label = 2
                        result.getOrThrow()
                    }

                    else -> error("This coroutine had already completed")
                }
            }
        }
    }
}

fun <T> Continuation<T>.intercepted(): Continuation<T> {
    return (this as? ContinuationImpl)?.intercepted() ?: this
}
