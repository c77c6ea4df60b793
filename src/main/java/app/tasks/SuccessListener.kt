package app.tasks

/**
 * Receives the result of a task that completed successfully.
 */
interface SuccessListener<TResult> {
    fun onSuccess(result: TResult)
}
