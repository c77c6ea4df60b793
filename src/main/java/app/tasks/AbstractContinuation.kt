/*
 * Base for continuations that rethrow a task's mapped failure and otherwise pass a non-null result
 * to the subclass's transform.
 */
package app.tasks

abstract class AbstractContinuation<TResult, TContinuationResult> :
    Continuation<TResult, TContinuationResult> {
    /**
     * A non-null exception always causes a throw, because ExceptionMapping.map never returns null.
     * A null result returns null without calling transform.
     */
    override fun then(task: ContinuableTask<TResult>): TContinuationResult? {
        task.exception?.let { exception ->
            extractException(exception)?.let {
                throw it
            }
        }
        return task.result?.let {
            transform(it)
        }
    }

    abstract fun transform(
        value: TResult
    ): TContinuationResult?

    private fun extractException(
        exception: Exception?
    ): Exception? = exception?.let {
        ExceptionMapping.map(it)
    }
}
