/*
 * Adapts a Play services Task to ContinuableTask. Each listener or continuation registration is
 * wrapped in a new TaskWrapper so calls can be chained.
 */
package app.tasks

import android.app.Activity
import com.google.android.gms.tasks.Task

internal class TaskWrapper<TResult> internal constructor(
    private val task: Task<TResult>
) : ContinuableTask<TResult> {
    /**
     * Task.getResult throws if the task is unfinished or has failed, so callers should check
     * exception first, as AbstractContinuation does.
     */
    override val result: TResult?
        get() = task.result


    override val exception: Exception?
        get() = task.exception

    /**
     * Play services removes Activity-scoped listeners when that Activity stops, so this listener
     * may never fire after onStop.
     */
    override fun addOnSuccessListener(
        activity: Activity,
        listener: SuccessListener<in TResult>
    ): ContinuableTask<TResult> = TaskWrapper<TResult>(
        task.addOnSuccessListener(activity) {
            notifySuccess(listener, it)
        }
    )

    override fun addOnFailureListener(
        activity: Activity,
        listener: FailureListener
    ): ContinuableTask<TResult> = TaskWrapper<TResult>(
        task.addOnFailureListener(activity) {
            notifyFailure(listener, it)
        }
    )

    /**
     * The continuation runs once the task completes, whether it succeeded or failed. An exception
     * thrown from then makes the returned task fail.
     */
    fun <TContinuationResult> continueWith(
        continuation: Continuation<TResult, TContinuationResult>
    ): ContinuableTask<TContinuationResult?> = TaskWrapper<TContinuationResult?>(
        task.continueWith {
            wrapAndContinue(continuation, it)
        }
    )

    private fun notifySuccess(listener: SuccessListener<in TResult>, result: TResult) {
        listener.onSuccess(result)
    }

    private fun notifyFailure(listener: FailureListener, e: Exception) {
        listener.onFailure(e)
    }

    private fun <TContinuationResult> wrapAndContinue(
        continuation: Continuation<TResult, TContinuationResult>,
        task: Task<TResult>
    ): TContinuationResult? = continuation.then(TaskWrapper<TResult>(task))
}
