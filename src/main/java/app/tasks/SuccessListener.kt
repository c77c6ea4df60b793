/*
 * A single-method functional interface, so a Kotlin lambda can be passed as a success listener.
 */
package app.tasks

fun interface SuccessListener<TResult> {
    fun onSuccess(result: TResult)
}
