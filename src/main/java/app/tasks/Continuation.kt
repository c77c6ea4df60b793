package app.tasks

/**
 * Turns a finished task's outcome into the result of the next task.
 */
interface Continuation<TResult, TContinuationResult> {
    /**
     * Intercept task success or failure
     * @exception throws exception only in case of receiving a failed task, the
     * result task will be in failed state then
     */
    fun then(task: ContinuableTask<TResult>): TContinuationResult?
}
