package obvitra

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Intercepts this continuation and resumes it with [Unit] in a cancellable way.
 * If that fails, [completion] is resumed with the exception, which is then rethrown.
 */
internal fun Continuation<Unit>.startCoroutineCatching(completion: Continuation<*>) =
    try {
        // The first resume goes through the context's interceptor and honours cancellation, rather
        // than running inline.
        intercepted().resumeCancellableWith(
                Result.success(Unit)
        )
    } catch (e: Throwable) {
        // Completion sees the failure first. Rethrowing still lets the starter's caller observe
        // it.
        completion.resumeWithException(e)
        throw e
    }


/**
 * Creates a coroutine from this block with the given [receiver], intercepts it and resumes it
 * in a cancellable way. If that fails, [completion] is resumed with the exception, which is
 * then rethrown.
 */
internal fun <R,T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause : Throwable) -> Unit)? = null
) {
    try {
        // createCoroutineUnintercepted does not run the block; only the resume below starts it.
        createCoroutineUnintercepted(receiver,completion).intercepted().
                resumeCancellableWith( Result.success(Unit), onCancellation)
    } catch (e: Throwable ) {
        completion.resumeWithException(e)
        throw e
    }
}
