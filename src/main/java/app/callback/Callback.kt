/*
 * Reports an async outcome: a typed result on success, or a Throwable on failure.
 */
package app.callback

interface Callback<T> {

    fun onSuccess(result: T)
    fun onError(throwable: Throwable)
}
