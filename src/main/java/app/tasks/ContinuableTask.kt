/*
 * Abstracts a task that exposes its result or exception and takes Activity-scoped success and
 * failure listeners, returning a task for chaining.
 */
package app.tasks

import android.app.Activity

interface ContinuableTask<TResult> {
    val result: TResult?
    val exception: Exception?
    fun addOnSuccessListener(
        activity: Activity,
        listener: SuccessListener<in TResult>
    ): ContinuableTask<TResult>
    fun addOnFailureListener(
        activity: Activity,
        listener: FailureListener
    ): ContinuableTask<TResult>
}
